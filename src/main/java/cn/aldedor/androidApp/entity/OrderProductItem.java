/*
 * Fields only, with no accessors; a JSON mapper sets them reflectively by name.
 */
package cn.aldedor.androidApp.entity;

/**
 * 组合菜品中的一个单品，由Gson从订单数据填充
 */
public class OrderProductItem {
	private String productId;
	private String productName;
	private double price;
}
