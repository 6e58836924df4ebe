/*
 * Customer profile with id, nickname, balance, credit points, contact and bound phone numbers,
 * avatar and a list of Address entries, exposed through getters and setters. toString renders
 * every field with Chinese labels.
 */
package cn.aldedor.androidApp.entity;

import java.util.ArrayList;
import java.util.List;

public class Customer {

	private int customerId;

	private String nickName;

	private double accountBalance;

	private long creditPoint;

	private String contactTelephone;

	private String bindPhoneNum;

	private String customerImage;

	/**
	 * Starts as an empty list, so getAddressList returns null only after setAddressList(null).
	 */
	private List<Address> addressList = new ArrayList<Address>();

	public Customer() {
		super();
	}
	
	/**
	 * Sets only the id; the other fields keep their defaults until the setters fill them.
	 */
	public Customer(int customerId) {
		this.customerId = customerId;
	}

	/**
	 * Returns the live list, so a caller that adds or removes addresses changes this customer
	 * directly.
	 */
	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public String getBindPhoneNum() {
		return bindPhoneNum;
	}

	public void setBindPhoneNum(String bindPhoneNum) {
		this.bindPhoneNum = bindPhoneNum;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	public long getCreditPoint() {
		return creditPoint;
	}

	public void setCreditPoint(long creditPoint) {
		this.creditPoint = creditPoint;
	}

	public String getContactTelephone() {
		return contactTelephone;
	}

	public void setContactTelephone(String contactTelephone) {
		this.contactTelephone = contactTelephone;
	}

	public String getCustomerImage() {
		return customerImage;
	}

	public void setCustomerImage(String customerImage) {
		this.customerImage = customerImage;
	}

	@Override
	public String toString() {
		// Each field goes on its own line, but the avatar value runs straight into the address
		// label with no newline. The addresses are printed through the list's toString, which
		// calls each Address's toString.
		StringBuffer sb = new StringBuffer("用户:");
		sb.append("id：").append(customerId).append("\n").
		   append("用户名:").append(nickName).append("\n").
		   append("账户余额:").append(accountBalance).append("\n").
		   append("用户积分:").append(creditPoint).append("\n").
		   append("电话:").append(contactTelephone).append("\n").
		   append("绑定电话").append(bindPhoneNum).append("\n").
		   append("头像地址:").append(customerImage).
		   append("用户所有地址").append(addressList.toString());
		return sb.toString();
	}
}
