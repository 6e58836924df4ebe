/*
 * Form screen for a delivery address with detail text, mobile number, optional backup phone and
 * recipient name. onCreate builds the helpers and views, then loads any list already stored as
 * JSON under the "address_list" preference. On confirm, validateAddress checks the fields, then
 * saveAddress takes one of two paths. When the "is_success" preference is true it posts the
 * address to the server. Otherwise it appends the address to the stored list, records it as the
 * current address, returns it with result code 200 and closes the screen.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AddressApi;
import unnamed.AddressListTypeToken;
import unnamed.AddressAddCallback;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

public class UserAddressAdd extends BaseActivity implements View.OnClickListener {
    private ClearEditText addressEdit;
    private ClearEditText phoneEdit;
    private ClearEditText telEdit;
    private ClearEditText nameEdit;
    private ImageButton backButton;
    private Button confirmButton;
    private AddressApi addressApi;
    private PreferenceHelper prefs;
    /**
     * Starts empty and stays empty when no list is stored; loadAddresses replaces it with the
     * parsed list.
     */
    private List<Address> addresses = new ArrayList<Address>();
    private String nameText;
    private Gson gson;

    private String addressText;
    private String phoneText;
    private String telText;

    private int userId;

    public static PreferenceHelper getPrefs(UserAddressAdd activity) {
        return activity.prefs;
    }

    public static List<Address> getAddresses(UserAddressAdd activity) {
        return activity.addresses;
    }

    public static Gson getGson(UserAddressAdd activity) {
        return activity.gson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add);
        initViews();
        // loadAddresses must follow initViews, which creates the prefs and gson objects it reads.
        loadAddresses();
        bindListeners();
    }

    private void loadAddresses() {
        // An empty or missing preference leaves the initial empty list; AddressListTypeToken
        // supplies the generic list type that Gson needs to build Address elements.
        if (!TextUtils.isEmpty(prefs.getString("address_list", ""))) {
            addresses = gson.fromJson(prefs.getString("address_list", ""), new
                    AddressListTypeToken(this).getType());
        }

    }

    private void initViews() {
        prefs = new PreferenceHelper(this);
        addressApi = new AddressApi(this);
        gson = new Gson();

        backButton = (ImageButton) findViewById(R.id.address_add_btnBack);
        confirmButton = (Button) findViewById(R.id.address_add_btnConfirm);
        addressEdit = (ClearEditText) findViewById(R.id.address_add_etAddress);
        phoneEdit = (ClearEditText) findViewById(R.id.address_add_etPhone);
        telEdit = (ClearEditText) findViewById(R.id.address_add_etTel);
        nameEdit = (ClearEditText) findViewById(R.id.address_add_etName);


        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_btnBack:
                finish();
                break;

            case R.id.address_add_btnConfirm:
                // user_id is read at click time and falls back to 0 when absent.
                userId = prefs.getInt("user_id", 0);
                addressText = addressEdit.getText().toString();
                phoneText = phoneEdit.getText().toString();
                telText = telEdit.getText().toString();
                nameText = nameEdit.getText().toString();

                // 验证用户输入的信息
                if (validateAddress(addressText, phoneText, telText, nameText)) {
                    saveAddress(userId, addressText, phoneText, telText, nameText);
                }

                break;

            default:
                break;
        }
    }

    private void saveAddress(int userId, String addressText, String phoneText, String telText, String nameText) {
        // The "is_success" preference defaults to false, so when it is missing the address is kept
        // locally.
        boolean isLogin = prefs.getBoolean("is_success", false);
        Log.i("添加地址", isLogin + "");
        // 已经登录状态，将地址存入服务器
        if (isLogin) {
            // This branch sets no activity result and does not finish; only AddressAddCallback,
            // given the activity and the name, sees the server reply.
            addressApi.addAddress(userId, addressText, phoneText, telText, nameText,
                    new AddressAddCallback(this, nameText));
        } else {
            // 未登录状态，将地址存在首选项
            Address address = new Address();
            address.setAddressDetail(addressText);
            address.setMobilePhone(phoneText);
            address.setRealName(nameText);
            address.setStandbyPhoneNumber(telText);

            // Result code 200 with the "addData" extra is what UserAddressManager.onActivityResult
            // expects for request code 1, where it appends the address to its list.
            Intent intent = new Intent();
            intent.putExtra("addData", address);
            setResult(200, intent);
            // The new address is appended and the whole list is serialized again, so earlier
            // locally stored addresses are kept.
            addresses.add(address);

            String json = gson.toJson(addresses);
            prefs.putString("address_list", json);

            // These four keys hold the current address, the same keys UserAddressManager writes
            // when it picks a default.
            prefs.putString("address", addressText);
            prefs.putString("phone", phoneText);
            prefs.putString("shortTelephone", telText);
            prefs.putString("realName", nameText);

            ToastHelper.makeToast(this, "添加成功！").show();
            finish();
        }
    }

    /**
     * The first failing check wins and shows its toast; true is returned only when every check
     * passes.
     */
    private boolean validateAddress(String address, String phone, String tel, String name) {

        boolean isValid = false;

        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(phone))
            ToastHelper.makeToast(this, "地址或手机号不能为空！").show();
        else if (TextUtils.isEmpty(name))
            ToastHelper.makeToast(this, "姓名不能为空！").show();
        else if (address.length() >= 256)
            ToastHelper.makeToast(this, "地址长度不能超过256字符").show();
        else if (!Pattern.compile("^\\d{11}$").matcher(phone)
                .find()) {
            ToastHelper.makeToast(this, "请输入正确的手机号码！")
                    .show();
        } else if ((TextUtils.isEmpty(tel) ? false : true)
                && (!Pattern.compile("^[0-9+-]{1,}$").matcher(
                tel).find())) {
            ToastHelper.makeToast(this, "请输入正确的备用电话").show();
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart("添加地址");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加地址");
        MobclickAgent.onPause(this);
    }
}
