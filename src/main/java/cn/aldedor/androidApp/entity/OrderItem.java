/*
 * Fields only, with no accessors; a JSON mapper sets them reflectively by name.
 */
package cn.aldedor.androidApp.entity;

/**
 * 订单中的一行菜品，由Gson从订单数据填充
 */
public class OrderItem {
	private String productId;
	private String productName;
	private double price;
	private int count;
}
