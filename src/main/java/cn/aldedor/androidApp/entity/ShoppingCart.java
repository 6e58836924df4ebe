/*
 * Holds the cart for one supplier: chosen products, totals, delivery and contact details, payment
 * type and discounts, all serialised together when the order is placed. Callers change products or
 * their buy counts and then call calculate so that totalQuantity, totalAmount and packing match;
 * the totals are never updated on their own. clear empties products, discounts and totals but
 * keeps supplier, address and contact fields.
 */
package cn.aldedor.androidApp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：会话中保存在"shoppingCart"下，下单时由Gson整体提交
 */
public class ShoppingCart {
	private Supplier supplier;
	/**
	 * Starts as an empty list, so calculate on a new cart yields zeros rather than failing.
	 */
	private List<Product> products = new ArrayList<Product>();
	private int totalQuantity;
	private double totalAmount;
	private double packing;// 餐盒费
	private String pGuid;// 送餐区位
	private String address;
	private String phone;
	private String shortTelephone;
	private String realName;
	private String note;
	private CustomerPost customer;
	private String deviceId;
	private int paymentType;// 1在线支付，0货到付款
	private List<DiscountItem> discountItems = new ArrayList<DiscountItem>();

	/** 按购买数量重算总数、菜品金额与餐盒费 */
	public void calculate() {
		int quantity = 0;
		double amount = 0, packingFee = 0;
		for (Product product : products) {
			// A null buy count counts as zero, so unbought products can stay in the list without
			// changing totals; e.g. price 12.5, packing 1 and count 2 add 2 to quantity, 25 to
			// amount and 2 to packing.
			int count = product.getBuyCount() == null ? 0 : product.getBuyCount();
			quantity += count;
			amount += product.getPPrice() * count;
			packingFee += product.getPacking() * count;
		}
		// Totals are assigned only after the loop, replacing earlier values rather than adding to
		// them.
		totalQuantity = quantity;
		totalAmount = amount;
		packing = packingFee;
	}

	/** 清空菜品与金额 */
	public void clear() {
		// New lists are assigned instead of clearing the old ones, so a list a caller got earlier
		// from getProducts keeps its items.
		products = new ArrayList<Product>();
		discountItems = new ArrayList<DiscountItem>();
		totalQuantity = 0;
		totalAmount = 0;
		packing = 0;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public int getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPacking() {
		return packing;
	}

	public void setPacking(double packing) {
		this.packing = packing;
	}

	public void setpGuid(String pGuid) {
		this.pGuid = pGuid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setShortTelephone(String shortTelephone) {
		this.shortTelephone = shortTelephone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCustomer(CustomerPost customer) {
		this.customer = customer;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public List<DiscountItem> getDiscountItems() {
		return discountItems;
	}

	public void setDiscountItems(List<DiscountItem> discountItems) {
		this.discountItems = discountItems;
	}
}
