/*
 * No-op ScrollerListener in which every callback ignores its arguments. It can be passed where a
 * listener is required, or subclassed to override only the callbacks that matter.
 */
package unnamed;

public class EmptyScrollerListener  implements ScrollerListener {

	@Override
	public void onScrolling(int source, float scale) {

	}

	@Override
	public void onScrollStart() {

	}

	@Override
	public void onScrollEnd() {

	}

	@Override
	public void onScrollCancel() {

	}

	@Override
	public void onItemSelected(int position) {

	}

	@Override
	public void onValuesChanged(int[] values) {

	}

	@Override
	public void onItemVisible(int position, boolean visible) {

	}

	@Override
	public void onItemChanged(int position, boolean checked) {

	}

	@Override
	public void onItemFocused(int source, boolean focused) {

	}

	@Override
	public void onRangeChanged(int startPos, int endPos, boolean enable) {

	}

	@Override
	public void onDragStart() {

	}

	@Override
	public void onDragEnd() {

	}

	@Override
	public void onItemEnabled(int source, boolean enabled) {

	}

	@Override
	public void onItemRemoved(int source) {

	}

	@Override
	public int getItemWidth(int source) {
		// The same -1 is returned for every source, never a measured width.
		return -1;
	}

}
