/*
 * Collects and submits a parcel-pickup order. The user picks a courier company from a fixed list
 * in a single-choice dialog, and the receiver's name, address and phone come from preferences;
 * tapping the receiver row opens UserAddressManager. onResume rereads those preferences on every
 * return so the receiver text stays current. A saved hot-area guid triggers a query whose reply
 * goes to ReceiveParcelsCallback. Saving validates the form, builds a ShoppingCart with the
 * company as its supplier, the receiver details, the guid, a packing charge taken from the charge
 * text and an optional note, then submits it through OrderRepository with
 * ReceiveParcelsSubmitCallback.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.widget.ClearEditText;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import unnamed.AddressApi;
import unnamed.OrderRepository;
import unnamed.ReceiveParcelsCallback;
import unnamed.ReceiveParcelsItemListener;
import unnamed.ReceiveParcelsSubmitCallback;
import unnamed.PreferenceHelper;

/**
 * 领包裹页面
 */
public class ReceiveParcels extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ReceiveParcels.class.getSimpleName();
    private ImageButton backButton;
    private Button saveButton;

    private PreferenceHelper prefs;
    private View companyLayout;
    private View receiverLayout;
    private TextView companyView;
    private TextView receiverView;
    private TextView deliveryChargeView; // 打包费
    private ClearEditText noteEdit;
    /**
     * The dialog shows these strings in this order, and onClick maps the current company text back
     * to an index in this array, so the order matters.
     */
    private String[] companyNames = new String[]{"顺丰", "申通", "圆通", "韵达", "中通",
            "EMS", "京东", "汇通", "宅急送", "德邦", "天天", "优速"};

    private OrderRepository shoppingApi;
    private AddressApi areaApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_parcles);
        initViews();
        bindListeners();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        prefs = new PreferenceHelper(this);
        shoppingApi = new OrderRepository(this);
        areaApi = new AddressApi(this);
        backButton = (ImageButton) findViewById(R.id.parcels_back);
        deliveryChargeView = (TextView) findViewById(R.id.parcles_deleivry_charge);
        companyView = (TextView) findViewById(R.id.parcels_textview_parcels_company);
        receiverView = (TextView) findViewById(R.id.parcels_textivew_reciever);
        noteEdit = (ClearEditText) findViewById(R.id.recieve_parcels_et_note);
        companyLayout = findViewById(R.id.parcels_layout_set_company);
        receiverLayout = findViewById(R.id.parcels_layout_set_receiver);
        saveButton = (Button) findViewById(R.id.parcels_btn_save);

        // Shows only the saved name for now; onResume runs after onCreate and replaces this text
        // with name plus address, or clears it.
        if (!TextUtils.isEmpty(prefs.getString("realName", ""))) {
            receiverView.setText(prefs.getString("realName", ""));
        }
        loadHotArea();

    }

    /**
     * 查询已保存的热点区域信息
     */
    private void loadHotArea() {
        // With no saved hot-area guid, no query is made and ReceiveParcelsCallback is never
        // invoked.
        String hotAreaGuid = prefs.getString("hotarea_pguid", "");
        if (!TextUtils.isEmpty(hotAreaGuid)) {
            areaApi.queryParcelRaw(hotAreaGuid, new ReceiveParcelsCallback(this));
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        receiverLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parcels_back:
                finish();
                break;
            case R.id.parcels_layout_set_company:
                // Preselects the dialog item that matches the shown company; if nothing matches,
                // for example when the text is empty, item 0 is checked.
                int position = 0;
                for (int i = 0; i < companyNames.length; i++) {
                    if (companyView.getText().toString().trim().equals(companyNames[i])) {
                        position = i;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setSingleChoiceItems(companyNames, position, new ReceiveParcelsItemListener(this));
                builder.show();
                break;
            case R.id.parcels_layout_set_receiver:
                // Receiver details are not returned from this screen; onResume rereads them from
                // preferences when the user comes back.
                startActivity(new Intent(this, UserAddressManager.class));
                break;
            case R.id.parcels_btn_save:
                // Checks only the visible texts; submitOrder then checks the stored address, name
                // and phone one by one, since the phone never appears in the receiver text.
                if (TextUtils.isEmpty(companyView.getText().toString())) {
                    Toast.makeText(this, "请选择快递公司", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(receiverView.getText().toString())) {
                    Toast.makeText(this, "收件人不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    this.submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交领包裹订单
     */
    private void submitOrder() {
        String address = prefs.getString("address", "");
        String phone = prefs.getString("phone", "");
        String realName = prefs.getString("realName", "");
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "收货人地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(realName)) {
            Toast.makeText(this, "收货人姓名不能为 空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "收货人电话不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ShoppingCart cart = new ShoppingCart();
            Supplier splillier = new Supplier();
            splillier.setCompanyName(this.companyView.getText().toString().trim());
            cart.setSupplier(splillier);
            cart.setAddress(address);
            cart.setPhone(phone);
            cart.setRealName(realName);
            // The guid is attached only when present, so an empty preference leaves pGuid unset on
            // the cart.
            String hotareaGuid = prefs.getString("hotarea_pguid", "");
            if (!TextUtils.isEmpty(hotareaGuid)) {
                cart.setpGuid(hotareaGuid);
            }

            // Drops the first character of the charge text and parses the rest; a one-character
            // text leaves an empty string, and the packing charge then falls back to 2.0.
            String strDeliveryCharge = deliveryChargeView.getText().toString().substring(1);
            if (!TextUtils.isEmpty(strDeliveryCharge)) {
                cart.setPacking(Double.valueOf(strDeliveryCharge));
            } else {
                cart.setPacking(2D);
            }

            String note = noteEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(note)) {
                cart.setNote(note);
            }
            Gson gson = new Gson();
            // Logs the whole cart as JSON, including address and phone, before sending it.
            Log.i(TAG, gson.toJson(cart));

            shoppingApi.submitParcelsOrder(cart, new ReceiveParcelsSubmitCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String realName = prefs.getString("realName", "");
        String address = prefs.getString("address", "");
        // Both name and address must be stored; otherwise the receiver text is emptied, and the
        // save-button check then refuses to submit.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(address)) {
            receiverView.setText(realName + " " + address);
        } else {
            Toast.makeText(this, "请添加有收件人姓名的地址信息", Toast.LENGTH_SHORT).show();
            receiverView.setText("");
        }
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * These static accessors take the activity as an argument so code outside the class can reach
     * its private views and company list.
     */
    public static TextView getDeliveryChargeView(ReceiveParcels parcels) {
        return parcels.deliveryChargeView;
    }

    public static TextView getCompanyView(ReceiveParcels parcels) {
        return parcels.companyView;
    }

    public static TextView getReceiverView(ReceiveParcels parcels) {
        return parcels.receiverView;
    }

    public static ClearEditText getNoteEdit(ReceiveParcels parcels) {
        return parcels.noteEdit;
    }

    public static String[] getCompanyNames(ReceiveParcels parcels) {
        return parcels.companyNames;
    }

    public static String getTag() {
        return TAG;
    }

}
