/*
 * Read-only banner entry filled from server data; supplier stays null when the server sends none,
 * so callers check it before use.
 */
package cn.aldedor.androidApp.entity;

/**
 * 广告栏的一项：图片、说明、链接，以及可选的商家
 */
public class PromotionBanner {
	private String bannerImg;
	private String bannerAlt;
	private String linkAddress;
	private Supplier supplier;

	public String getBannerImg() {
		return bannerImg;
	}

	public String getBannerAlt() {
		return bannerAlt;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public Supplier getSupplier() {
		return supplier;
	}
}
