/*
 * Shows the personal-center tab: the logged-in or logged-out header with name, credit points,
 * balance and avatar, the push switch, and entries for account, address, recharge, coupons, gifts
 * and parcel pickup. onCreateView registers a broadcast receiver, then initViews builds the
 * helpers and fills the views from cached preferences, loadUserInfo fetches fresh data, and
 * bindClickListeners wires the handlers; the later steps rely on fields set in initViews. The
 * callback classes write back through the package-visible prefs, text views and silentSync.
 * Recharge and logout broadcasts only set flags that onResume acts on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.PersonalSettings;
import cn.aldedor.androidApp.ui.view.PresentActivity;
import cn.aldedor.androidApp.ui.view.PromotionActivity;
import cn.aldedor.androidApp.ui.view.ReceiveParcels;
import cn.aldedor.androidApp.ui.view.Recharge;
import cn.aldedor.androidApp.ui.view.UserAddressManager;
import cn.aldedor.androidApp.ui.widget.CircleImageView;
import cn.aldedor.androidApp.ui.widget.MySwitch;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class PersonalFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared with the callback classes as their log tag.
     */
    static final String TAG = PersonalFragment.class.getSimpleName();
    // 个人中心界面
    private View rootView;

    /**
     * getUserInfo is paired with UserInfoCallback and loadUserInfo with BalanceCallback.
     */
    private AccountRepository customerService;
    /**
     * The callbacks read and write the same store through this field; "is_success" true is the
     * logged-in test used throughout.
     */
    PreferenceHelper prefs;
    private double balance;
    private long creditPoint;
    private String username;

    private RelativeLayout unloginLayout;
    private RelativeLayout loggedInLayout;
    private CircleImageView avatarView;
    private Button loginButton;
    TextView usernameText;
    TextView balanceText;
    TextView creditPointText;

    private RelativeLayout accountLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout rechargeLayout;
    private View promotionLayout;
    private View presentLayout;
    View receiveParcelsLayout;

    private MySwitch pushSwitch;
    private AddressApi hotAreaManager;
    private DialPopup dialogHelper;
    private ActionReceiver actionReceiver;

    /**
     * Set by the recharge broadcast; onResume refreshes the balance once and clears it.
     */
    private boolean needRefresh = false;
    /**
     * Set by the logout broadcast; onResume restores the logged-out look once and clears it.
     */
    private boolean loggedOut = false;

    // 是否静默同步用户信息，不弹出提示
    boolean silentSync = false;
    private TextView promotionMarkText;
    ImageView parcelsRedPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView()");
        rootView = inflater.inflate(R.layout.personal, container, false);

        // 注册广播
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.aldedor.action.recharge");
        intentFilter.addAction("com.aldedor.action.promotion");
        intentFilter.addAction("com.aldedor.action.cancel");
        intentFilter.addAction("com.aldedor.action.login_out");
        intentFilter.addAction("com.aldedor.action.main.click_personal");
        // Registered for each new view and unregistered in onDestroyView, so the receiver's life
        // follows the view's.
        getActivity().registerReceiver(actionReceiver, intentFilter);

        // initViews must run first: it creates prefs and customerService and finds the views that
        // loadUserInfo and bindClickListeners use.
        initViews();
        loadUserInfo();
        bindClickListeners();

        return rootView;
    }

    private void initViews() {
        dialogHelper = new DialPopup();
        customerService = new AccountRepository();
        hotAreaManager = new AddressApi(getActivity());
        // prefs must exist before loadHotArea, which reads the saved pguid from it.
        prefs = new PreferenceHelper(getActivity());
        // 加载热点片区数据
        loadHotArea();
        // 消息推送开关
        pushSwitch = (MySwitch) rootView.findViewById(R.id.personal_switch);

        // 判断用户上次是否打开推送开关
        if (prefs.getBoolean("push_switch_state", true)) {
            // With no saved value the switch starts on. It is set before bindClickListeners
            // attaches PushSwitchListener.
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }

        promotionMarkText = (TextView) rootView.findViewById(R.id.mark_present_personal);
        // A null mark means no coupon badge; any non-null value shows it.
        String mark = prefs.getString("promotion_mark", null);
        showPromotionMark(mark);

        // 取件提醒红点
        parcelsRedPoint = ((ImageView) rootView.findViewById(R.id.personal_parcles_layout_red_point));

        avatarView = (CircleImageView) rootView.findViewById(R.id.personal_icon);
        unloginLayout = (RelativeLayout) rootView.findViewById(R.id.personal_unlogin);

        loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.personal_haslogin);
        loginButton = (Button) rootView
                .findViewById(R.id.personal_btn_login);
        // 用户名
        usernameText = (TextView) rootView.findViewById(R.id.personal_tv_username);
        // 信用积分
        creditPointText = (TextView) rootView.findViewById(R.id.personal_tv_cridt_point);
        // 余额
        balanceText = (TextView) rootView.findViewById(R.id.personal_tv_balance);
        // 我的账户
        accountLayout = (RelativeLayout) rootView.findViewById(R.id.personal_layout_my_account);
        // 地址管理
        addressLayout = (RelativeLayout) rootView.findViewById(R.id.personal_layout_my_address);
        // 我要充值
        rechargeLayout = (RelativeLayout) rootView.findViewById(R.id.personal_layout_recharge);
        // 礼品中心
        presentLayout = rootView.findViewById(R.id.personal_layout_present);
        // 优惠券
        promotionLayout = rootView.findViewById(R.id.personal_layout_promotion);
        // 快递员取件提醒
        receiveParcelsLayout = rootView.findViewById(R.id.personal_layout_recieve_parcels);

        // 如果登录成功，展示用户信息
        if (prefs.getBoolean("is_success", false)) {
            // Cached values are shown at once; loadUserInfo then replaces them with fetched ones.
            unloginLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            username = prefs.getString("username_key", "");
            creditPoint = prefs.getLong("credit_point", 0L);
            balance = prefs.getFloat("banlance", 0.0F);
            // An empty cached username leaves the text views untouched and skips the avatar load.
            if (!TextUtils.isEmpty(username)) {
                usernameText.setText(username);
                creditPointText.setText(String.valueOf(creditPoint));
                balanceText.setText(String.valueOf(balance));
                loadAvatar(prefs.getString("image_url", ""));
            }
        }
    }

    /**
     * The host activity must be a Main or the cast throws. A null mark hides the badge with
     * INVISIBLE, so its space in the layout is kept.
     */
    private void showPromotionMark(String mark) {
        ((Main) getActivity()).updatePromotionMark(mark);
        if (mark != null) {
            promotionMarkText.setVisibility(View.VISIBLE);
        } else {
            promotionMarkText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null or empty URL leaves the current image. Each call uses the app's one Volley queue and
     * builds a new cache, so bitmaps are not shared between calls.
     */
    private void loadAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            // 加载用户头像
            RequestQueue queue = RequestManager.getInstance(getActivity()).getRequestQueue();
            // LruCache with default sizing counts entries, so this cache holds up to 20 bitmaps.
            int maxSize = 20;
            LruCache<String, Bitmap> cache = new LruCache<>(maxSize);
            ImageLoader imageLoader = new ImageLoader(queue, new LruBitmapCache(this, cache));
            // The same placeholder is shown while loading and after a failed load.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatarView, R.drawable.personal_portriate_no, R.drawable.personal_portriate_no);
            imageLoader.get(avatarUrl, listener);
        }
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        presentLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        receiveParcelsLayout.setOnClickListener(this);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
    }

    // 加载用户信息
    private void loadUserInfo() {
        // Logged-out users get the unlogged header and no request; a missing user_id is sent as 0.
        if(prefs.getBoolean("is_success", false)) {
            customerService.getUserInfo(getActivity(), prefs.getInt("user_id", 0),
                    new UserInfoCallback(this));
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the account entry act alike: settings when logged in, login
            // otherwise.
            case R.id.personal_icon:
                if (prefs.getBoolean("is_success", false)) {
                    Intent intent = new Intent(getActivity(), PersonalSettings.class);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            // 登录
            case R.id.personal_btn_login:
                goLogin();
                break;
            // 我的账户
            case R.id.personal_layout_my_account:
                // 登陆成功
                if (prefs.getBoolean("is_success", false)) {
                    Intent intent = new Intent(getActivity(), PersonalSettings.class);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            // 我的收货地址
            case R.id.personal_layout_my_address:
                // The address entry is the only one that opens without any login check.
                Intent addressIntent = new Intent(getActivity(), UserAddressManager.class);
                startActivity(addressIntent);
                break;
            // 我要充值
            case R.id.personal_layout_recharge:
                // Recharge needs three things in turn: logged in, not an "is_sms_login" account,
                // and a cached phoneNum. For example, a logged-in password user with an empty
                // phoneNum gets the bind-phone dialog instead of Recharge.
                if (prefs.getBoolean("is_success", false)) {
                    if (prefs.getBoolean("is_sms_login", false)) {
                        try {
                            ToastHelper.makeToast(getActivity(), "第三方账号暂不支持手机绑定！无法充值").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.isEmpty(prefs.getString("phoneNum", ""))) {
                        dialogHelper.show(getActivity(), "温馨提示",
                                "为了您的账户安全,充值需要绑定手机号",
                                "绑定手机号", "取消", new ModifyPhoneSubmitListener(this));
                    } else {
                        Intent intent = new Intent(getActivity(), Recharge.class);
                        startActivity(intent);
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.personal_layout_promotion:
                // When ClickUtil reports a fast click, the tap is ignored, so a double tap does
                // not open two screens.
                if (ClickUtil.isFastClick()) return;

                // This entry tests the user id from OrderUtils, with 0 as logged out, and not the
                // "is_success" flag.
                if (OrderUtils.getUserId(getActivity()) == 0) {
                    dialogHelper.show(getActivity(), "温馨提示",
                            "登录后才可进入优惠券中心哦~",
                            "登录注册", "以后再说", new CouponLoginPromptListener(this));
                    return;
                }
                // 如果有小红点并且点击了
                if (promotionMarkText.isShown() || prefs.getString("promotion_mark", null) != null) {
                    showPromotionMark(null);
                    prefs.putString("promotion_mark", null);
                    // 并清除通知栏中的通知
                    JPushInterface.clearAllNotifications(getActivity());
                }
                Intent promotionIntent = new Intent(getActivity(), PromotionActivity.class);
                startActivity(promotionIntent);
                break;
            case R.id.personal_layout_present:
                if (ClickUtil.isFastClick()) return;
                Intent presentIntent = new Intent(getActivity(), PresentActivity.class);
                startActivity(presentIntent);
                break;
            case R.id.personal_layout_recieve_parcels:
                Intent parcelsIntent = new Intent(getActivity(), ReceiveParcels.class);
                startActivity(parcelsIntent);
                // Recording the visit lets onResume and ParcelsBadgeCallback hide the red dot from
                // then on.
                prefs.putBoolean("isParcelsFirst", true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("个人中心");
        Log.i(TAG, "onResume()");

        // 打开过取件提醒后隐藏红点
        if (receiveParcelsLayout.getVisibility() == View.VISIBLE
                && prefs.getBoolean("isParcelsFirst", false)) {
            // The dot is hidden only when the pickup entry is visible and has been opened; in
            // every other case, including a hidden entry, it is set visible.
            parcelsRedPoint.setVisibility(View.GONE);
        } else {
            parcelsRedPoint.setVisibility(View.VISIBLE);
        }
        // Rereading prefs on each resume shows values that callbacks or other screens stored while
        // this tab was in the background.
        if (prefs.getBoolean("is_success", false)) {
            Log.i(TAG, "------");
            unloginLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);

            usernameText.setText(prefs.getString("username_key", ""));
            balanceText.setText(prefs.getFloat("banlance", 0.0F) + "");
            creditPointText.setText(prefs.getLong("credit_point", 0L) + "");
            // 加载头像
            loadAvatar(prefs.getString("image_url", ""));
        }

        // 需要刷新余额
        if (needRefresh) {
            refreshBalance();
            // Clearing the flag limits each recharge broadcast to one balance request.
            needRefresh = false;
        }
        // 用户退出登录
        if (loggedOut) {
            // This runs after the logged-in block, so a logout broadcast wins even if "is_success"
            // is still true.
            unloginLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            pushSwitch.setChecked(true);
            avatarView.setImageResource(R.drawable.personal_portriate_no);
            loggedOut = false;
        }
    }

    private void goLogin() {
        Intent intent = new Intent(getActivity(), Login.class);
        // Login reads the "login_key" extra. CouponLoginPromptListener starts Login without it.
        intent.putExtra("login_key", "login_tag");
        startActivity(intent);
    }

    // 加载热点片区数据
    private void loadHotArea() {
        // Without a saved pguid no query is made and the pickup entry keeps its layout visibility.
        String pguid = prefs.getString("hotarea_pguid", "");
        if (!TextUtils.isEmpty(pguid)) {
            hotAreaManager.queryParcel(pguid, new ParcelsBadgeCallback(this));
        }
    }

    public void refreshBalance() {
        customerService.loadUserInfo(getActivity(), prefs.getInt("user_id", 0),
                new BalanceCallback(this));
    }

    /**
     * Recharge and logout only set flags handled at the next onResume; the other actions update
     * the view or start requests at once.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.aldedor.action.recharge")) {
                // 表示刷新余额
                needRefresh = true;
            } else if (action.equals("com.aldedor.action.login_out")) {
                loggedOut = true;
            } else if (action.equals("com.aldedor.action.main.click_personal")) {
                // 加载热点片区数据
                loadHotArea();
                // 主界面点击"我的"静默同步用户信息
                if (prefs.getBoolean("is_success", false)) {
                    // Set before loadUserInfo so UserInfoCallback suppresses its error toasts for
                    // this background sync.
                    silentSync = true;
                    loadUserInfo();
                }
            } else if ("com.aldedor.action.promotion".equals(action)) {
                // "1" only serves as a non-null marker that switches the badge on.
                prefs.putString("promotion_mark", "1");
                showPromotionMark("1");
            } else if ("com.aldedor.action.cancel".equals(action)) {
                prefs.putString("promotion_mark", null);
                showPromotionMark(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers the receiver again for the new view
        getActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
    }
}
