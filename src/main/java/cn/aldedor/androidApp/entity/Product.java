/*
 * Describes one product with its String id, name, price, stock, monthly count, packing charge,
 * category and order-item list, plus buyCount and select. Identity rests on the id through equals
 * and hashCode, and getId trims a trailing ".0" and writes the trimmed value back into the field.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Cloneable, Serializable{
	private String id;
	private String PName;// 品名
	private double PPrice;// 价格
	private Integer PStock;// 库存
	private List<OrderProductItem> orderProductItems = new ArrayList<OrderProductItem>(); // 订单商品
	private Integer mounthAmount;// 当月销量
	private Category category;
	private Integer buyCount;//购买数量
	private boolean select ;
	private double packing;//餐盒费
	
	/**
	 * Leaves id null, and getId calls id.endsWith, so getId throws NullPointerException until
	 * setId supplies a value.
	 */
	public Product(){};
	public Product(String id){
		this.id = id;
	}
	/**
	 * 产品信息
	 * @param id pid
	 * @param PName 产品名称
	 * @param PPrice 产品价格
	 * @param PStock 库存
	 * @param mounthAmount 月销售量
	 * @param packing 餐盒费
	 */
	public Product(String id,String PName,double PPrice,Integer  PStock,Integer mounthAmount,double packing){
		super();
		this.id = id;
		this.PName = PName;
		this.PPrice = PPrice;
		this.PStock = PStock;
		this.mounthAmount = mounthAmount;
		this.packing = packing;
	}
	
	public Category getCategory() {
		return category;
	}

	/**
	 * Returns this so setup can be chained, as in new Product("7").setCategory(c).
	 */
	public Product setCategory(Category category) {
		this.category = category;
		return this ;
	}

	public String getId() {
		// 去掉数字转换留下的 ".0" 后缀
		if(id.endsWith(".0")){
			id = id.substring(0, id.length()-2);
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPName() {
		return PName;
	}

	public void setPName(String pName) {
		PName = pName;
	}

	public double getPPrice() {
		return PPrice;
	}

	public void setPPrice(double pPrice) {
		PPrice = pPrice;
	}

	public Integer getPStock() {
		return PStock;
	}

	public void setPStock(Integer pStock) {
		PStock = pStock;
	}

	public Integer getMounthAmount() {
		return mounthAmount;
	}

	public void setMounthAmount(Integer mounthAmount) {
		this.mounthAmount = mounthAmount;
	}
	public Integer getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}
	 
	 public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public List<OrderProductItem> getOrderProductItems() {
		return orderProductItems;
	}
	public void setOrderProductItems(List<OrderProductItem> orderProductItems) {
		this.orderProductItems = orderProductItems;
	}
	
	 
	@Override
	public Product clone() throws CloneNotSupportedException{
		return (Product)super.clone();
	}
	/**
	 * Equality uses only the raw id field, so "12" and "12.0" differ until getId has trimmed both.
	 * Other fields, including select and buyCount, are ignored. hashCode follows the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean flag = true ;
		if (this == obj){
			flag = true;
		}else if(obj == null){
			flag = false;
		}else if(getClass() != obj.getClass()){
			flag = false;
		}else{
			Product product = (Product) obj ;
			if(this.id == null ? product.id != null : !this.id.equals(product.id)){
				flag = false;
			}
		}
		return flag;
	}
	@Override
	public int hashCode() {
		// Uses the raw field, matching equals; because getId can rewrite id, call it before using
		// a product as a hash key so its hash does not change afterwards.
		return id == null ? 0 : id.hashCode();
	}
	public double getPacking() {
		return packing;
	}
	public void setPacking(double packing) {
		this.packing = packing;
	}
	 
}
