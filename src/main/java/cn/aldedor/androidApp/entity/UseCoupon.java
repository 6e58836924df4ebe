/*
 * Read-only coupon record with an id and a face value, filled by field name.
 */
package cn.aldedor.androidApp.entity;

/**
 * 服务器验证通过的红包
 */
public class UseCoupon {
	private int id;
	private double parValue;// 面值

	public int getId() {
		return id;
	}

	public double getParValue() {
		return parValue;
	}
}
