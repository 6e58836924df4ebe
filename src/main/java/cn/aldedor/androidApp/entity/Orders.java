/*
 * Holds one order as a plain mutable record: charges and total as doubles, contact and
 * delivery-address strings, int codes for type, status and ratings, several Date timestamps, urge
 * counters, sub-order fields, and links to a CustomerPost, a Supplier and a list of OrderItem.
 * Each getter returns its field as stored and each setter overwrites it, with no checks and no
 * derived values, so the class never adds the charges into totalAmount or counts orderItems into
 * totalQuantity. The list and Date objects handed out are the same ones the order keeps, so
 * changes made through them are shared.
 */
package cn.aldedor.androidApp.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new order starts with 0 in every int and
 * double field and null in every String, Date, Integer and reference field, except orderItems.
 */
public class Orders {
	private int id; // 主键 ID
	private int orderType; // 订单类型
	private double goodsCharge; // 商品总额
	private double deliveryCharge; // 配送费
	private double serviceCharge; // 服务费
	private String contactName; // 订餐人
	private String contactPhone; // 联系电话
	/**
	 * Set on its own; if it should read 30.0 for goods 25.0, delivery 3.0 and service 2.0, the
	 * caller has to compute and store that sum.
	 */
	private double totalAmount; // 合计
	private int customerPoint; // 客户评价
	private int supplierPoint; // 商家评价
	private int orderStatus; // 订单状态
	private String receiveProvince;// 收货人所在省
	private String receiveCity;// 收货人所在市
	private String receiveZone;// 地区
	private String receiveAddress;// 详细地址
	private String receiveZipcode;// 邮编
	/**
	 * Not tied to orderItems: adding or removing items leaves it unchanged until setTotalQuantity
	 * is called.
	 */
	private int totalQuantity; // 总数量
	/**
	 * These Date fields stay null until set, so a caller formatting or comparing them has to
	 * handle null first.
	 */
	private Date timeRequest; // 预约时间
	private Date timeCreated; // 下单时间
	private Date timeLastUpdated; // 修改时间
	private Date timeReceived; // 订单接收时间
	private Date timeSendout; // 订单送出时间
	private String deliveryMethod; // 送餐方式
	private String deliveryStaff; // 配送人员
	private String deliveryContact;
	private String CNote; // 客户留言
	private String MNote; // 商家留言
	private String SNote; // 系统留言
	private String orderSequence;//流水号
	/**
	 * Integer rather than int, so an unset value is null and unboxing it, as in int r =
	 * getIsReview(), throws NullPointerException.
	 */
	private Integer isReview;//是否评价
	
	/**
	 * Starts at 0, so an order never given this value reads as the not-out-of-stock case.
	 */
	private int isOosOrder; // 是缺货 0:不缺货 1：缺货 
	private int presentsNum; // 赠品数量
	private int productPoint; // 商品评价
	private int urgeNumber; // 催单数量
	/**
	 * Integer, unlike the int ratings around it, so null marks no rating given while 0 stays a
	 * distinct value; unboxing null throws NullPointerException.
	 */
	private Integer sendTimePoint; // 送达时间评价
	private Date lastUrgeTime; // 最后一次催单时间
	
	private Date subCreateTime; // 子订单创建时间
	private int subUrgeNum; // 子订单催单次数
	
	private CustomerPost customer; // 客户信息
	private Supplier supplier ;

	/**
	 * Initialised to an empty ArrayList so a fresh order returns a non-null list; setOrderItems
	 * can still replace it with null.
	 */
	private List<OrderItem> orderItems = new ArrayList<OrderItem>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getGoodsCharge() {
		return goodsCharge;
	}

	public void setGoodsCharge(double goodsCharge) {
		this.goodsCharge = goodsCharge;
	}

	public double getDeliveryCharge() {
		return deliveryCharge;
	}

	public void setDeliveryCharge(double deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public double  getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(double serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getCustomerPoint() {
		return customerPoint;
	}

	public void setCustomerPoint(int customerPoint) {
		this.customerPoint = customerPoint;
	}

	public int getsupplierPoint() {
		return supplierPoint;
	}

	public void setsupplierPoint(int supplierPoint) {
		this.supplierPoint = supplierPoint;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getReceiveProvince() {
		return receiveProvince;
	}

	public void setReceiveProvince(String receiveProvince) {
		this.receiveProvince = receiveProvince;
	}

	public String getReceiveCity() {
		return receiveCity;
	}

	public void setReceiveCity(String receiveCity) {
		this.receiveCity = receiveCity;
	}

	

	public String getReceiveZone() {
		return receiveZone;
	}

	public void setReceiveZone(String receiveZone) {
		this.receiveZone = receiveZone;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public Integer getSendTimePoint() {
		return sendTimePoint;
	}

	public void setSendTimePoint(Integer sendTimePoint) {
		this.sendTimePoint = sendTimePoint;
	}

	public String getReceiveZipcode() {
		return receiveZipcode;
	}

	public void setReceiveZipcode(String receiveZipcode) {
		this.receiveZipcode = receiveZipcode;
	}

	public int getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	

	public Date getTimeRequest() {
		return timeRequest;
	}

	public void setTimeRequest(Date timeRequest) {
		this.timeRequest = timeRequest;
	}

	public Date getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	public Date getTimeLastUpdated() {
		return timeLastUpdated;
	}

	public void setTimeLastUpdated(Date timeLastUpdated) {
		this.timeLastUpdated = timeLastUpdated;
	}

	public Date getTimeReceived() {
		return timeReceived;
	}

	public void setTimeReceived(Date timeReceived) {
		this.timeReceived = timeReceived;
	}

	public Date getTimeSendout() {
		return timeSendout;
	}

	public void setTimeSendout(Date timeSendout) {
		this.timeSendout = timeSendout;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	

	public String getDeliveryStaff() {
		return deliveryStaff;
	}

	public void setDeliveryStaff(String deliveryStaff) {
		this.deliveryStaff = deliveryStaff;
	}

	public String getDeliveryContact() {
		return deliveryContact;
	}

	public void setDeliveryContact(String deliveryContact) {
		this.deliveryContact = deliveryContact;
	}

	public String getCNote() {
		return CNote;
	}

	/**
	 * The parameter differs from the field only in case (cNote against CNote), so the plain
	 * assignment reaches the field without this; setMNote and setSNote work the same way.
	 */
	public void setCNote(String cNote) {
		CNote = cNote;
	}

	public String getMNote() {
		return MNote;
	}

	public void setMNote(String mNote) {
		MNote = mNote;
	}

	public String getSNote() {
		return SNote;
	}

	public void setSNote(String sNote) {
		SNote = sNote;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getIsOosOrder() {
		return isOosOrder;
	}

	public void setIsOosOrder(int isOosOrder) {
		this.isOosOrder = isOosOrder;
	}

	public int getPresentsNum() {
		return presentsNum;
	}

	public void setPresentsNum(int presentsNum) {
		this.presentsNum = presentsNum;
	}

	public int getProductPoint() {
		return productPoint;
	}

	public void setProductPoint(int productPoint) {
		this.productPoint = productPoint;
	}

	public int getUrgeNumber() {
		return urgeNumber;
	}

	public void setUrgeNumber(int urgeNumber) {
		this.urgeNumber = urgeNumber;
	}

	
	/**
	 * Returns the stored Date itself, so calling setTime on the result changes this order's
	 * recorded urge time; the other Date getters behave the same.
	 */
	public Date getLastUrgeTime() {
		return lastUrgeTime;
	}

	public void setLastUrgeTime(Date lastUrgeTime) {
		this.lastUrgeTime = lastUrgeTime;
	}

	

	public String getOrderSequence() {
		return orderSequence;
	}

	public void setOrderSequence(String orderSequence) {
		this.orderSequence = orderSequence;
	}

	public Date getSubCreateTime() {
		return subCreateTime;
	}

	public void setSubCreateTime(Date subCreateTime) {
		this.subCreateTime = subCreateTime;
	}

	public int getSubUrgeNum() {
		return subUrgeNum;
	}

	public void setSubUrgeNum(int subUrgeNum) {
		this.subUrgeNum = subUrgeNum;
	}

	public CustomerPost getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerPost customer) {
		this.customer = customer;
	}
	
	

	public Supplier getsupplier() {
		return supplier;
	}

	public void setsupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	/**
	 * Returns the live list, not a copy: adding an OrderItem to the result adds it to this order.
	 */
	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * Keeps the given list reference, so later changes by the caller show through this order;
	 * passing null makes getOrderItems return null.
	 */
	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public Integer getIsReview() {
		return isReview;
	}

	public void setIsReview(Integer isReview) {
		this.isReview = isReview;
	}
}
