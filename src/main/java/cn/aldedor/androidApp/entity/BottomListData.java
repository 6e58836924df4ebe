/*
 * Plain mutable holder for one row of the sort popup list: two icon values, a label and a selected
 * flag, all set and read through getters and setters.
 */
package cn.aldedor.androidApp.entity;

/**
 * 排序弹出列表的一项：图标、选中图标、文字与选中状态
 */
public class BottomListData {
	private int image;
	private int imageSelect;
	private String text;
	private boolean selected;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getImageSelect() {
		return imageSelect;
	}

	public void setImageSelect(int imageSelect) {
		this.imageSelect = imageSelect;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The boolean getter is named getSelected rather than isSelected, so callers must use this
	 * name.
	 */
	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
