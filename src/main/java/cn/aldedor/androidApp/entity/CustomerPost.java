/*
 * Serializable customer record that carries login and contact details, membership type and status,
 * login and pay passwords, cash, frozen and coupon amounts, visit and purchase counters,
 * registration source, liveness grade, auth status, balance, credit points, avatar and an address
 * list. It extends the fields of Customer with member and account data, but its key is named id
 * instead of customerId. Because it is Serializable, it can be put into an Intent extra or written
 * to an object stream.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerPost implements Serializable {

	/**
	 * Kept fixed so that data serialized by one build still deserializes in another while the
	 * fields stay compatible. Removing or retyping fields without changing this value can make
	 * deserialization fail or drop data.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private String userName;
	
	private String contactMobile;
	
	private String contactName;
	
	private String contactAddress;
	
	private int memberType;
	
	private int memberStatus;
	
	private String passwordLogin;
	
	private String passwordPay;
	
	private double cashAmount;
	
	private double frozenAmount;
	
	private double couponAmount;
	
	private String ipLastlogin;
	
	private int visitCount;
	
	private int buyitemCount;
	
	private String registeredSource;
	
	private int livenessGrade;
	
	private int authStatus;
	
	private String description;

	private double accountBalance;

	private long creditPoint;

	private String contactTelephone;

	private String bindPhoneNum;

	private String customerImage;

	/**
	 * Starts empty, so getAddressList never returns null unless setAddressList is given null.
	 * Serialization of a non-empty list succeeds only if Address itself is Serializable.
	 */
	private List<Address> addressList = new ArrayList<Address>();

	public CustomerPost() {
		super();
	}
	
	/**
	 * Sets only the id; every other field keeps its default (null, zero or false) until a setter
	 * fills it.
	 */
	public CustomerPost(int id) {
		this.id = id;
	}

	/**
	 * Returns the live list, so changes made by a caller are part of this object and are
	 * serialized with it.
	 */
	public List<Address> getAddressList() {
		return addressList;
	}

	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}

	public String getPasswordLogin() {
		return passwordLogin;
	}

	public void setPasswordLogin(String passwordLogin) {
		this.passwordLogin = passwordLogin;
	}

	public String getPasswordPay() {
		return passwordPay;
	}

	public void setPasswordPay(String passwordPay) {
		this.passwordPay = passwordPay;
	}

	public double getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public double getFrozenAmount() {
		return frozenAmount;
	}

	public void setFrozenAmount(double frozenAmount) {
		this.frozenAmount = frozenAmount;
	}

	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getIpLastlogin() {
		return ipLastlogin;
	}

	public void setIpLastlogin(String ipLastlogin) {
		this.ipLastlogin = ipLastlogin;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public int getBuyitemCount() {
		return buyitemCount;
	}

	public void setBuyitemCount(int buyitemCount) {
		this.buyitemCount = buyitemCount;
	}

	public String getRegisteredSource() {
		return registeredSource;
	}

	public void setRegisteredSource(String registeredSource) {
		this.registeredSource = registeredSource;
	}

	public int getLivenessGrade() {
		return livenessGrade;
	}

	public void setLivenessGrade(int livenessGrade) {
		this.livenessGrade = livenessGrade;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Replaces the list reference without copying, so the caller's list is shared with this
	 * record.
	 */
	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public String getBindPhoneNum() {
		return bindPhoneNum;
	}

	public void setBindPhoneNum(String bindPhoneNum) {
		this.bindPhoneNum = bindPhoneNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
}
