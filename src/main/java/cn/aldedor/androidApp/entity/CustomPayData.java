/*
 * Private-field holder for payment-account figures: account id, record id, balance, whether the
 * balance is enough, daily quota and today's total spend. The boolean getter is named getEnough
 * rather than isEnough.
 */
package cn.aldedor.androidApp.entity;

public class CustomPayData {
	
	//  账户id
	private String accountId;
	
	//  账户是否足额
	private boolean enough;
	
	//  账户记录Id
	private String recordId;
	
	//  账户余额
	private double balance;
	
	//  每日消费限额
	private double quotaPerDay;
	
	//  当日已消费总额
	private double totalCostToday;
	
   /**
    * Strings start null and numbers zero, so the object is filled field by field through the
    * setters.
    */
   public CustomPayData() {
		
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public boolean getEnough() {
		return enough;
	}

	public void setEnough(boolean enough) {
		this.enough = enough;
	}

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
