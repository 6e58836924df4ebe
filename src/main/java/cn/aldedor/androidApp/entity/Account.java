/*
 * Plain holder for a user's account figures: record id, balance, whether the balance covers a
 * spend, the daily cap and the amount spent today. The data is reachable both as public fields and
 * through getters and setters.
 */
package cn.aldedor.androidApp.entity;

/**
 * 
 *	用于接收用户账户信息
 */
public class Account {

	public String recordId;
	public double balance; // 账户现有余额
	public boolean enough; // 消费后余额是否足额
	public double quotaPerDay; // 当日可进行的最大消费总额
	public double totalCostToday; // 当日已消费总额
	
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public boolean isEnough() {
		return enough;
	}
	public void setEnough(boolean enough) {
		this.enough = enough;
	}
	public double getQuotaPerDay() {
		return quotaPerDay;
	}
	public void setQuotaPerDay(double quotaPerDay) {
		this.quotaPerDay = quotaPerDay;
	}
	public double getTotalCostToday() {
		return totalCostToday;
	}
	public void setTotalCostToday(double totalCostToday) {
		this.totalCostToday = totalCostToday;
	}
	
}
