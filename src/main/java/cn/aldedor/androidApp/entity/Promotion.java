/*
 * Carries the display data for one promotion label: icon word, first and other label words, label
 * colour and an int promotional type. The four-string constructor leaves promotionalType 0, the
 * three-argument one leaves both label words null, and the no-argument one leaves every field
 * unset.
 */
package cn.aldedor.androidApp.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * and editing members can make earlier serialized forms unreadable.
 */
public class Promotion implements Serializable {

	private String mobileIconWord; 
	private String mobileLabelFirstWord;
	private String mobileLabelOtherWord;
	private String mobileLabelColor;
	private int promotionalType ; // 促销类型
	
	public Promotion(String mobileIconWord,String mobileLabelFirstWord,String mobileLabelOtherWord,String mobileLabelColor){
		this.mobileIconWord = mobileIconWord;
		this.mobileLabelFirstWord = mobileLabelFirstWord;
		this.mobileLabelOtherWord = mobileLabelOtherWord;
		this.mobileLabelColor = mobileLabelColor ;
	}
	public Promotion(String mobileIconWord,String mobileLabelColor,int promotionalType){
		this.mobileIconWord = mobileIconWord;
		this.mobileLabelColor = mobileLabelColor ;
		this.promotionalType = promotionalType ;
	}
	
	
	public int getPromotionalType() {
		return promotionalType;
	}
	public void setPromotionalType(int promotionalType) {
		this.promotionalType = promotionalType;
	}
	public Promotion() {
	}
	public String getMobileIconWord() {
		return mobileIconWord;
	}
	public void setMobileIconWord(String mobileIconWord) {
		this.mobileIconWord = mobileIconWord;
	}
	public String getMobileLabelFirstWord() {
		return mobileLabelFirstWord;
	}
	public void setMobileLabelFirstWord(String mobileLabelFirstWord) {
		this.mobileLabelFirstWord = mobileLabelFirstWord;
	}
	public String getMobileLabelOtherWord() {
		return mobileLabelOtherWord;
	}
	public void setMobileLabelOtherWord(String mobileLabelOtherWord) {
		this.mobileLabelOtherWord = mobileLabelOtherWord;
	}
	public String getMobileLabelColor() {
		return mobileLabelColor;
	}
	public void setMobileLabelColor(String mobileLabelColor) {
		this.mobileLabelColor = mobileLabelColor;
	}
	/**
	 * Lists the four string fields only; promotionalType is left out, so two promotions differing
	 * only in type print the same.
	 */
	@Override
	public String toString() {
		return "Promotion [mobileIconWord=" + mobileIconWord
				+ ", mobileLabelFirstWord=" + mobileLabelFirstWord
				+ ", mobileLabelOtherWord=" + mobileLabelOtherWord
				+ ", mobileLabelColor=" + mobileLabelColor + "]";
	}
	
}
