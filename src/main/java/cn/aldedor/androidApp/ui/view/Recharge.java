/*
 * Lets the user pick a recharge amount and request a recharge order for it. Five preset labels and
 * a seek bar stay in step: selectAmount moves the bar to 0, 50, 100, 150 or 200 and highlights the
 * matching label, and releasing the bar snaps it to one of those positions. On commit the position
 * is converted to yuan and sent with the stored user id through AccountRepository, with
 * RechargeOrderCallback handling the reply. Payment state (order info, signature, pay result)
 * lives in fields that outside code reaches through the static accessors, alongside the public
 * handler.
 */
package cn.aldedor.androidApp.ui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import unnamed.PayResult;
import unnamed.AccountRepository;
import unnamed.RechargeHandler;
import unnamed.RechargeOrderCallback;
import unnamed.PreferenceHelper;

public class Recharge extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Public, so it can be reached from outside the class; RechargeHandler receives this activity
     * when it is constructed.
     */
    public Handler handler = new RechargeHandler(this);

    private PayResult payResult;
    /**
     * 传递的value的大小，单位为元
     */
    private double amount;
    private ImageButton backButton;
    private TextView fiftyView;
    private TextView oneHundredView;
    private TextView twoHundredsView;
    private TextView threeHundredsView;
    private TextView fiveHundredsView;
    private SeekBar amountSeekBar;
    private View clientModeLayout;
    private Button commitButton;
    /**
     * signature, orderInfo and payResult start null and are filled only through the static setters
     * below.
     */
    private String signature;

    private AccountRepository rechargeApi;


    private String orderInfo;
    private int userId;
    private static final int REQUEST_CODE = 1;
    private static final String TAG = Recharge.class.getSimpleName();
    private PreferenceHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        initViews();
        bindListeners();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        rechargeApi = new AccountRepository();
        prefs = new PreferenceHelper(this);
        // Defaults to 0 when no user id is stored, and that 0 is sent unchanged with the recharge
        // request.
        userId = prefs.getInt("user_id", 0);
        backButton = (ImageButton) findViewById(R.id.recharge_back);
        amountSeekBar = (SeekBar) findViewById(R.id.recharge_seekbar);
        fiftyView = (TextView) findViewById(R.id.recharge_fifty);
        oneHundredView = (TextView) findViewById(R.id.recharge_one_hundred);
        twoHundredsView = (TextView) findViewById(R.id.recharge_two_hundreds);
        threeHundredsView = (TextView) findViewById(R.id.recharge_three_hundreds);
        fiveHundredsView = (TextView) findViewById(R.id.recharge_five_hundreds);
        clientModeLayout = findViewById(R.id.recharge_mode_client);
        commitButton = (Button) findViewById(R.id.recharge_btn_commit);

        // Starts on the first preset with the seek bar at 0, which calculateAmount maps to 50
        // yuan.
        selectAmount(0);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        fiftyView.setOnClickListener(this);
        oneHundredView.setOnClickListener(this);
        fiveHundredsView.setOnClickListener(this);
        threeHundredsView.setOnClickListener(this);
        twoHundredsView.setOnClickListener(this);
        clientModeLayout.setOnClickListener(this);
        amountSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Colors are cleared on every click, including back and commit; commit does not
        // re-highlight a label, so after it all labels are black.
        resetTextColors();
        switch (v.getId()) {
            case R.id.recharge_fifty:
                selectAmount(0);
                break;
            case R.id.recharge_back:
                finish();
                break;
            case R.id.recharge_one_hundred:
                // Each preset label maps to a seek bar position in steps of 50, not to its yuan
                // value; calculateAmount converts the position back.
                selectAmount(50);
                break;
            case R.id.recharge_two_hundreds:
                selectAmount(100);
                break;
            case R.id.recharge_three_hundreds:
                selectAmount(150);
                break;
            case R.id.recharge_five_hundreds:
                selectAmount(200);
                break;
            case R.id.recharge_btn_commit:
                submitRecharge();
                break;
            default:
                break;
        }
    }

    /**
     * 重置金额按钮字体颜色
     */
    private void resetTextColors() {
        fiftyView.setTextColor(Color.parseColor("#000000"));
        oneHundredView.setTextColor(Color.parseColor("#000000"));
        twoHundredsView.setTextColor(Color.parseColor("#000000"));
        threeHundredsView.setTextColor(Color.parseColor("#000000"));
        fiveHundredsView.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * 根据选择的充值金额更新按钮字体颜色和进度条位置
     */
    private void selectAmount(int progress) {
        // Only the positions 0, 50, 100, 150 and 200 move the seek bar and highlight a label; any
        // other value leaves every label black and the progress unchanged.
        resetTextColors();
        switch (progress) {
            case 0:
                amountSeekBar.setProgress(0);
                fiftyView.setTextColor(Color.parseColor("#ff7744"));
                break;
            case 50:
                amountSeekBar.setProgress(50);
                oneHundredView.setTextColor(Color.parseColor("#ff7744"));
                break;
            case 100:
                amountSeekBar.setProgress(100);
                twoHundredsView.setTextColor(Color.parseColor("#ff7744"));
                break;
            case 150:
                amountSeekBar.setProgress(150);
                threeHundredsView.setTextColor(Color.parseColor("#ff7744"));
                break;
            case 200:
                amountSeekBar.setProgress(200);
                fiveHundredsView.setTextColor(Color.parseColor("#ff7744"));
                break;
            default:
                break;

        }
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        // The amount is derived from the current seek bar position, which onStopTrackingTouch or a
        // preset click has snapped to a preset.
        calculateAmount();
        requestPay();
    }

    /**
     * 生成签名参数
     */
    private String buildSignType() {
        // Produces the literal text sign_type="RSA" with the quotes included; getSignType exposes
        // it outside the class.
        StringBuilder sb = new StringBuilder();
        sb.append("sign_type=");
        sb.append("\"RSA\"");
        return sb.toString();
    }

    /**
     * 计算充值金额，单位为元
     */
    private void calculateAmount() {
        int value = amountSeekBar.getProgress();
        // Worked values: progress 0 gives 50, 50 gives 100, 100 gives 200, 150 gives 300 and 200
        // gives 500. The ends are special-cased because doubling would give 0 and 400.
        if (value == 0) {
            amount = 50;
        } else if (value == 200) {
            amount = 500;
        } else {
            amount = value * 2;
        }

    }


    /**
     * 发送充值请求到服务器
     */
    private void requestPay() {
        // Sends the user id and the amount in yuan; the reply is handled by RechargeOrderCallback,
        // which is given this activity.
        rechargeApi.getRechargeInfo(this, userId, amount, new RechargeOrderCallback(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        resetTextColors();
        int progress = seekBar.getProgress();
        // Snaps the release point to a preset: 0–25 to 0, 26–75 to 50, 76–125 to 100, 126–175 to
        // 150 and 176–200 to 200. Releasing at 120 selects 100, which later charges 200 yuan.
        // Positions outside 0–200 match no branch and leave all labels black.
        if (progress >= 0 && progress <= 25) {
            selectAmount(0);
        } else if (progress > 25 && progress <= 50) {
            selectAmount(50);
        } else if (progress > 50 && progress <= 75) {
            selectAmount(50);
        } else if (progress > 75 && progress <= 100) {
            selectAmount(100);
        } else if (progress > 100 && progress <= 125) {
            selectAmount(100);
        } else if (progress > 125 && progress <= 150) {
            selectAmount(150);
        } else if (progress > 150 && progress <= 175) {
            selectAmount(150);
        } else if (progress > 175 && progress <= 200) {
            selectAmount(200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("充值界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值界面");
        MobclickAgent.onPause(this);
    }

    /**
     * Static accessors take the activity explicitly so code outside the class can read and write
     * its payment state; computeAmount reruns calculateAmount.
     */
    public static PayResult getPayResult(Recharge recharge) {
        return recharge.payResult;
    }

    public static void setPayResult(Recharge recharge, PayResult payResult) {
        recharge.payResult = payResult;
    }

    public static String getTag() {
        return TAG;
    }

    public static void setOrderInfo(Recharge recharge, String orderInfo) {
        recharge.orderInfo = orderInfo;
    }

    public static String getOrderInfo(Recharge recharge) {
        return recharge.orderInfo;
    }

    public static double getAmount(Recharge recharge) {
        return recharge.amount;
    }

    public static void setSignature(Recharge recharge, String signature) {
        recharge.signature = signature;
    }

    public static String getSignature(Recharge recharge) {
        return recharge.signature;
    }

    public static String getSignType(Recharge recharge) {
        return recharge.buildSignType();
    }

    public static void computeAmount(Recharge recharge) {
        recharge.calculateAmount();
    }

}
