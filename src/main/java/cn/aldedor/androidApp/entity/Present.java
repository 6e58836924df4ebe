/*
 * Read-only gift record for points redemption, filled by field name; only getters exist, so
 * instances are not edited after loading.
 */
package cn.aldedor.androidApp.entity;

/**
 * 积分兑换礼品：point为所需积分，num为剩余数量，imageUrl为相对图片地址
 */
public class Present {

	private int id;

	private String name;

	private String description;

	private String imageUrl;

	private int point;

	private int num;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getPoint() {
		return point;
	}

	public int getNum() {
		return num;
	}
}
