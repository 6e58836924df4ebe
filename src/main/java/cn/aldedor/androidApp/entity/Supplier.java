/*
 * Holds a supplier's listing data: identity, address and contact strings, int and double status,
 * rating, delivery and ordering values, morning and afternoon opening and sending times as
 * strings, coordinates as strings, and lists of Category and Promotion. Every method either
 * returns a field or overwrites it, with no parsing, validation or derived values. rest starts at
 * -1 and both lists start empty; all other fields take Java defaults.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Supplier implements Serializable {
	/**
	 * Fixed at 1L so serialized suppliers stay readable after compatible class changes; changing
	 * it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;// 主键编号 商戶id
	private String codeName;// 编码名称
	private String companyName;// 公司名称
	private String companyAddress;// 公司地址
	private int serviceStatus;// 服务状态
	private double gradePoint;// 等级评分
	/**
	 * All opening and sending times are free text; the class never parses or compares them, so an
	 * opening time later than its closing time is accepted as is.
	 */
	private String openTimeAm;// 开始时间
	private String closeTimeAm;// 截止时间
	private String openTimePm;// 开始时间
	private String closeTimePm;// 截止时间
	private String sendBeginAm;
	private String sendEndAm;
	private String sendBeginPm;
	private String sendEndPm;
	/**
	 * Held as int while deliveryCharge is a double, so a minimum such as 15.5 cannot be stored
	 * here without losing the fraction.
	 */
	private int deliveryLeastValue;// 起送价格
	private int deliveryTime;// 到货时间
	private String contactPhone;// 联系电话
	private String contactMobile;// 手机号码
	private int orderType;// 订单类型
	private String notice;// 商戶通知
	private String description;// 商戶描述
	private double deliveryCharge;// 运费
	private int sortRank;// 排序
	private String supplierImageUrl;
	private String editorRecommendation;// 编辑推荐
	private int orderWeek;
	private double commentSpeed;
	private String statueDescription;
	private String supplierDescription;
	/**
	 * Coordinates are Strings, null until set; numeric use needs parsing first, and
	 * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
	 * on null.
	 */
	private String longitude;
	private String lantitude;
	/**
	 * A supplier whose rest was never set therefore reads -1, which stays distinct from a set
	 * value of 0.
	 */
	private int rest = -1;
	private int commentNum;
	/**
	 * These int fields start at 0 when unset; the class assigns no other meaning or range to them.
	 */
	private int isFavorite;
	private int onlinePaySupport; // 是否支持在线支付
	private int canUseCoupon;
	/**
	 * Serializing a Supplier writes both lists: ArrayList and Promotion are Serializable, and each
	 * Category element must be too or writeObject throws NotSerializableException.
	 */
	private List<Category> categorys = new ArrayList<Category>();
	private List<Promotion> promotions = new ArrayList<Promotion>();
	
	

	/**
	 * Returns the live list, so adding to it changes this supplier; setCategorys stores the given
	 * reference as is, null included.
	 */
	public List<Category> getCategorys() {
		return categorys;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getOnlinePaySupport() {
		return onlinePaySupport;
	}

	public void setOnlinePaySupport(int onlinePaySupport) {
		this.onlinePaySupport = onlinePaySupport;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	public List<Promotion> getPromotions() {
		return promotions;
	}

	/**
	 * Stores the list reference without copying, so later edits by the caller show through
	 * getPromotions; passing null makes it return null.
	 */
	public void setPromotions(List<Promotion> promotions) {
		this.promotions = promotions;
	}

	/**
	 * Reads 0, the int default, until set, so 0 can stand for a supplier whose id was never
	 * assigned.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getOpenTimeAm() {
		return openTimeAm;
	}

	public void setOpenTimeAm(String openTimeAm) {
		this.openTimeAm = openTimeAm;
	}

	public String getCloseTimeAm() {
		return closeTimeAm;
	}

	public void setCloseTimeAm(String closeTimeAm) {
		this.closeTimeAm = closeTimeAm;
	}

	public String getSendBeginAm() {
		return sendBeginAm;
	}

	public void setSendBeginAm(String sendBeginAm) {
		this.sendBeginAm = sendBeginAm;
	}

	public String getSendEndAm() {
		return sendEndAm;
	}

	public void setSendEndAm(String sendEndAm) {
		this.sendEndAm = sendEndAm;
	}

	public String getOpenTimePm() {
		return openTimePm;
	}

	public void setOpenTimePm(String openTimePm) {
		this.openTimePm = openTimePm;
	}

	public String getCloseTimePm() {
		return closeTimePm;
	}

	public void setCloseTimePm(String closeTimePm) {
		this.closeTimePm = closeTimePm;
	}

	public String getSendBeginPm() {
		return sendBeginPm;
	}

	public void setSendBeginPm(String sendBeginPm) {
		this.sendBeginPm = sendBeginPm;
	}

	public String getSendEndPm() {
		return sendEndPm;
	}

	public void setSendEndPm(String sendEndPm) {
		this.sendEndPm = sendEndPm;
	}

	public int getDeliveryLeastValue() {
		return deliveryLeastValue;
	}

	public void setDeliveryLeastValue(int deliveryLeastValue) {
		this.deliveryLeastValue = deliveryLeastValue;
	}

	public int getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(int deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getOrderWeek() {
		return orderWeek;
	}

	public void setOrderWeek(int orderWeek) {
		this.orderWeek = orderWeek;
	}

	public double getDeliveryCharge() {
		return deliveryCharge;
	}

	public void setDeliveryCharge(double deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public int getSortRank() {
		return sortRank;
	}

	public void setSortRank(int sortRank) {
		this.sortRank = sortRank;
	}

	public String getEditorRecommendation() {
		return editorRecommendation;
	}

	public void setEditorRecommendation(String editorRecommendation) {
		this.editorRecommendation = editorRecommendation;
	}

	public double getCommentSpeed() {
		return commentSpeed;
	}

	public void setCommentSpeed(double commentSpeed) {
		this.commentSpeed = commentSpeed;
	}

	public String getStatueDescription() {
		return statueDescription;
	}

	public void setStatueDescription(String statueDescription) {
		this.statueDescription = statueDescription;
	}

	public String getSupplierDescription() {
		return supplierDescription;
	}

	public void setSupplierDescription(String supplierDescription) {
		this.supplierDescription = supplierDescription;
	}

	public String getLantitude() {
		return lantitude;
	}

	public void setLantitude(String lantitude) {
		this.lantitude = lantitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getRest() {
		return rest;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getSupplierImageUrl() {
		return supplierImageUrl;
	}

	public void setSupplierImageUrl(String supplierImageUrl) {
		this.supplierImageUrl = supplierImageUrl;
	}

	public int getCanUseCoupon() {
		return canUseCoupon;
	}

	public void setCanUseCoupon(int canUseCoupon) {
		this.canUseCoupon = canUseCoupon;
	}

}
