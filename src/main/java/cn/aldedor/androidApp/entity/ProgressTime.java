/*
 * Immutable pair of a time string and a note, set once in the constructor, with no setters.
 */
package cn.aldedor.androidApp.entity;

/**
 * 订单进度中的一步：时间和说明
 */
public class ProgressTime {
	private String time;
	private String note;

	public ProgressTime(String time, String note) {
		this.time = time;
		this.note = note;
	}

	public String getTime() {
		return time;
	}

	public String getNote() {
		return note;
	}
}
