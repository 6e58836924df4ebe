/*
 * Write-only order body filled through setters and serialised by Gson, which uses field names as
 * JSON keys, so renaming a field such as cNote changes what the server receives.
 */
package cn.aldedor.androidApp.entity;

/**
 * 传单（推广）订单：单个商品，由Gson提交
 */
public class PromotionOrder {
	private String id;
	private String cNote;
	private String contactPhone;
	private String address;
	private String customerId;

	public void setId(String id) {
		this.id = id;
	}

	public void setCNote(String cNote) {
		this.cNote = cNote;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
