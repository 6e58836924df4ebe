/*
 * Plain holder of a name, a text and a numeric amount, with a getter and setter for each and no
 * checks.
 */
package unnamed;

public class SupplierExtra
{
	private String name;
	private String text;
	private double amount;

	public String getName() { return this.name; }
	public void setName(String name) { this.name = name; }

	public String getText() { return this.text; }
	public void setText(String text) { this.text = text; }

	public double getAmount() { return this.amount; }
	public void setAmount(double amount) { this.amount = amount; }
}
