/*
 * Read-only review record for one supplier, filled by field name from server data; it exposes
 * getters only, so nothing edits it after loading.
 */
package cn.aldedor.androidApp.entity;

/**
 * 商家的一条评论
 */
public class EvaluateMsg {
	private String speakerName;// 评论人
	private double score;// 评分
	private String commentTime;// 评论时间
	private String commentContent;// 评论内容

	public String getSpeakerName() {
		return speakerName;
	}

	public double getScore() {
		return score;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getCommentContent() {
		return commentContent;
	}
}
