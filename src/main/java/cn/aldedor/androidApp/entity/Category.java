/*
 * Groups one menu category with its remarks, optional promotion and products; the no-argument
 * constructor lets a JSON mapper fill it by field name, while the four-argument one builds a
 * category without products.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品分类，id为-1时是半价组合
 */
public class Category implements Serializable {
	private int id;
	private String categoryName;
	private String cateRemarks;
	private Promotion promotion;
	/**
	 * Neither constructor sets this list, so it stays null until setProducts or the mapper fills
	 * it; callers must check for null before iterating.
	 */
	private List<Product> products;

	public Category() {
	}

	public Category(int id, String categoryName, String cateRemarks, Promotion promotion) {
		this.id = id;
		this.categoryName = categoryName;
		this.cateRemarks = cateRemarks;
		this.promotion = promotion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCateRemarks() {
		return cateRemarks;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}
}
