/*
 * Edits one saved delivery address passed in through the launching Intent. onCreate must run
 * initViews before loadAddressList, because initViews creates the prefs and gson fields that the
 * list loading reads. On confirm the four fields are validated. A logged-in user's edit is sent to
 * the server through AddressApi with an AddressUpdateCallback. A guest's edit instead replaces the
 * entry at the given position in a JSON list kept in preferences, and is returned to the caller
 * with result code 100. The static accessors let code outside the class, such as that callback,
 * read the activity's preferences, list, Gson and position.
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
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AddressApi;
import unnamed.AddressUpdateCallback;
import unnamed.AddressUpdateTypeToken;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

/*
 * 修改地址的activity
 * 输入的电话号码需要验证格式
 * 
 */
public class UserAddressUpdate extends BaseActivity implements View.OnClickListener{

	private static final String TAG = UserAddressUpdate.class.getSimpleName();
	private ImageButton btnBack;
	private Button btnConfirm;
	private ClearEditText etAddress, etPhone,etTel,etName;
	/**
	 * Filled from the edit boxes only when confirm is pressed, so they always hold the values of
	 * the latest confirm attempt.
	 */
	private String address,phone,telephone,realName;
	private PreferenceHelper prefs;
	private AddressApi addressApi;
	private int userId;
	private int addressId;
	private Gson gson;
	private Address addressItem;
	/**
	 * Stays an empty list when preferences hold no stored list or its JSON fails to parse;
	 * otherwise it is replaced by the parsed list.
	 */
	private List<Address> addressList=new ArrayList<Address>();
	/**
	 * Index of the edited address in the stored list, read from the "position" extra and
	 * defaulting to 0 when absent.
	 */
	private int position;

	// 供回调类访问的静态方法
	public static PreferenceHelper getPrefs(UserAddressUpdate update) {
		return update.prefs;
	}

	public static List<Address> getAddressList(UserAddressUpdate update) {
		return update.addressList;
	}

	public static Gson getGson(UserAddressUpdate update) {
		return update.gson;
	}

	public static int getPosition(UserAddressUpdate update) {
		return update.position;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_update);
		initViews();
		// Must follow initViews, since prefs and gson are still null before it runs.
		loadAddressList();
		setListeners();
	}
	
	private void loadAddressList() {
		if(!TextUtils.isEmpty(prefs.getString("address_list", ""))){
			try {
				// On malformed JSON the exception is only printed and addressList keeps its empty
				// default.
				addressList=gson.fromJson(prefs.getString("address_list", ""), new AddressUpdateTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		// The "address" extra must be present, because its id is logged on the next line and its
		// fields fill the edit boxes.
		addressItem = (Address) getIntent().getSerializableExtra("address");
		Log.i(TAG, addressItem.getId()+"");
		position = getIntent().getIntExtra("position", 0);
		prefs=new PreferenceHelper(this);
		// Defaults to 0 when no user id has been stored.
		userId=prefs.getInt("user_id", 0);
		addressApi=new AddressApi(this);
		gson=new Gson();
		btnConfirm=(Button) findViewById(R.id.address_update_btnConfirm);
		btnBack=(ImageButton) findViewById(R.id.address_update_btnback);
		etAddress=(ClearEditText) findViewById(R.id.address_update_etAddress);
		etPhone=(ClearEditText) findViewById(R.id.address_update_etPhone);
		etTel=(ClearEditText) findViewById(R.id.address_update_etTel);
		etAddress.setText(addressItem.getAddressDetail());
		etPhone.setText(addressItem.getMobilePhone());
		etName=(ClearEditText) findViewById(R.id.address_update_etName);
		// The standby number and name are copied only when non-empty, so otherwise the boxes keep
		// whatever the layout gives them.
		if(!TextUtils.isEmpty(addressItem.getStandbyPhoneNumber())){
			etTel.setText(addressItem.getStandbyPhoneNumber());
		}
		if(!TextUtils.isEmpty(addressItem.getRealName())){
			etName.setText(addressItem.getRealName());			
		}
	}

	private void setListeners() {
		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_update_btnback: // 点击返回键
			finish();
			break;

		case R.id.address_update_btnConfirm:
			// All values are read at click time, so they reflect the user's current edits rather
			// than the original address.
			addressId = addressItem.getId();
			address = etAddress.getText().toString();
			phone = etPhone.getText().toString();
			telephone = etTel.getText().toString();
			realName = etName.getText().toString();
			if (!validateInput(address, phone, telephone, realName)) {
				return;
			}
			if (prefs.getBoolean("is_success", false)) {// 是否登录成功
				updateAddress(userId, addressId, address, phone, telephone,
						realName);// 如果成功则修改地址
			}else {
				// The guest-side Address carries only the four edited fields; no id is set on it
				// here.
				Address addr = new Address();
				addr.setAddressDetail(etAddress.getText().toString());
				addr.setMobilePhone(etPhone.getText().toString());
				addr.setStandbyPhoneNumber(etTel.getText().toString());
				addr.setRealName(etName.getText().toString());
				// The latest guest edit is also kept under single keys, apart from the list.
				prefs.putString("address", etAddress.getText().toString());// 存储地址
				prefs.putString("phone", etPhone.getText().toString());// 存储电话
				prefs.putString("shortTelephone", etTel.getText().toString());// 存储电话
				prefs.putString("realName", etName.getText().toString());
				// Removing and then adding at the same index replaces the entry in place and keeps
				// the order; for example, position 2 in a list of four stays at index 2.
				addressList.remove(position);
				addressList.add(position,addr);
				String addressList_string = gson.toJson(addressList);
				prefs.putString("address_list",addressList_string );
				Intent intent=new Intent();
				intent.putExtra("updateData", addr);
				// The caller receives result code 100 with the edited Address under "updateData".
				setResult(100, intent);
				finish();
			}
			
			break;
		}
	}
	
	private void updateAddress(int userId, int addressId, String address,
			String phone, String telephone, String realName) {
		// Handling of the server reply is left to AddressUpdateCallback, which receives this
		// activity and realName; this path does not finish the activity itself.
		addressApi.updateAddress(userId, addressId, address, phone, telephone,realName,
				new AddressUpdateCallback(this,realName));
		
	}

	/**
	 * The checks run in order, and only the first failure shows a toast before false is returned.
	 * An address of 255 characters passes and one of 256 fails. A phone of "1380013800" (10
	 * digits) fails the 11-digit rule. An empty telephone skips its check, while "010-1234" passes
	 * because it uses only digits, + and -.
	 */
	private boolean validateInput(String address, String phone,String telephone, String realName) {
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)) {
			ToastHelper.makeToast(this, "地址或手机号不能为空！").show();
		}else if(TextUtils.isEmpty(realName)){
			ToastHelper.makeToast(this, "姓名不能为！").show();
		} else if (address.length() >= 256) {
			ToastHelper.makeToast(this, "地址不能超过256个字符").show();
		} else if (!Pattern.compile("^\\d{11}$").matcher(phone).find()) {
			ToastHelper.makeToast(this, "请输入正确的手机号码！").show();
		} else if(!TextUtils.isEmpty(telephone)&& !Pattern.compile("^[0-9+-]{1,}$").matcher(telephone).find()){
			ToastHelper.makeToast(this, "请输入正确的电话号码！").show();
		} else {
			return true;
		}
		return false;
	}
	/*
	 * 开始统计页面显示时间
	 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("修改地址"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}
		
		/*
		 * 结束统计页面显示时间
		 */
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("修改地址"); // 保证 onPageEnd 在 onPause 之前调用
			MobclickAgent.onPause(this);// 结束统计
		}

}
