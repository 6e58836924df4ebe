/*
 * Callbacks a scrolling widget uses to report scroll, drag and per-item state events. getItemWidth
 * runs the other way: the listener supplies a width for a position. EmptyScrollerListener
 * implements every method as a no-op.
 */
package unnamed;

public interface ScrollerListener {

	public void onScrolling(int source, float distance);

	public void onScrollStart();

	public void onScrollEnd();

	public void onScrollCancel();

	public void onItemSelected(int position);

	public void onValuesChanged(int[] values);

	public void onItemVisible(int source, boolean visible);

	public void onItemChanged(int source, boolean checked);

	public void onItemFocused(int source, boolean focused);

	public void onRangeChanged(int startPos, int endPos, boolean enable);

	public void onDragStart();

	public void onDragEnd();

	public void onItemEnabled(int position, boolean enabled);

	public void onItemRemoved(int position);

	public int getItemWidth(int position);

}
