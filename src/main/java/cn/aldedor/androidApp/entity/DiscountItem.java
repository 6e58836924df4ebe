/*
 * Write-only discount entry that ShoppingCart collects in discountItems and submits with the
 * order; it has setters only.
 */
package cn.aldedor.androidApp.entity;

/**
 * 随订单提交的优惠项，如红包("coupon")
 */
public class DiscountItem {
	private int discountId;
	private String discountType;

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
}
