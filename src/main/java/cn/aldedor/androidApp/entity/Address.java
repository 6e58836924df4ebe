/*
 * Holds one delivery address with field names matching the server's JSON, so a JSON mapper can
 * fill it by name; OrderOfOrderList carries one as addressVO, and Serializable lets the whole
 * object travel inside other serialised data.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;

/**
 * 用户收货地址，字段名与服务器返回的JSON一致
 */
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String addressDetail;// 详细地址
	private String mobilePhone;// 手机号
	private String standbyPhoneNumber;// 备用电话
	private String realName;// 姓名
	/**
	 * Only the value 1 marks the default; there is no setter, so this flag comes only from the
	 * server data.
	 */
	private int defaultAddress;// 1为默认地址

	public int getId() {
		return id;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getStandbyPhoneNumber() {
		return standbyPhoneNumber;
	}

	public void setStandbyPhoneNumber(String standbyPhoneNumber) {
		this.standbyPhoneNumber = standbyPhoneNumber;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getDefaultAddress() {
		return defaultAddress;
	}
}
