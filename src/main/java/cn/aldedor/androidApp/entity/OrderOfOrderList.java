/*
 * Mirrors one order as the server sends it for the order list and order detail: status code, money
 * amounts, time strings, and the nested supplier, address, products and used coupons. Gson fills
 * every field by name, so renaming a field breaks the mapping silently. Only orderStatus,
 * hasComment and supplier have setters, so those three are the only values that can be changed
 * after the object is filled.
 */
package cn.aldedor.androidApp.entity;

import java.util.List;

/**
 * 订单列表和订单详情中的一个订单（Gson按字段名填充）
 */
public class OrderOfOrderList {
	private int id;
	private int orderStatus;// 订单状态，见OrderUtils
	/**
	 * Amounts are doubles, so sums such as 12.5 + 0.1 carry binary rounding and should be
	 * formatted before display, as PayUnenoughActivity does with two fraction digits.
	 */
	private double orderPrice;// 订单金额
	private int orderCount;// 总份数
	private int hasComment;// 0未评价
	private String remarker;// 备注
	private int paymentType;// 0餐到付款 1在线支付
	private double packing;// 餐盒费
	private double deliveryCharge;// 配送费
	/**
	 * These time values stay raw strings; nothing here parses them, so any comparison or
	 * formatting happens elsewhere.
	 */
	private String createTime;// yyyy-MM-dd HH:mm:ss
	private String confirmTime;
	private String sendTime;
	private String confirmTimeOfCustomer;
	private Supplier supplier;
	private Address addressVO;
	private List<Product> productList;
	/**
	 * The element type is UseCoupon, not DiscountItem, so each entry exposes only an id and a face
	 * value.
	 */
	private List<UseCoupon> discountItemVO;// 订单使用的优惠券

	public int getId() {
		return id;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public int getHasComment() {
		return hasComment;
	}

	public void setHasComment(int hasComment) {
		this.hasComment = hasComment;
	}

	public String getRemarker() {
		return remarker;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public double getPacking() {
		return packing;
	}

	public double getDeliveryCharge() {
		return deliveryCharge;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getConfirmTimeOfCustomer() {
		return confirmTimeOfCustomer;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public Address getAddressVO() {
		return addressVO;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public List<UseCoupon> getDiscountItemVO() {
		return discountItemVO;
	}
}
