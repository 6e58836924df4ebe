/*
 * Runnable that scrolls a ScrollerNumberPicker in growing steps, then sets a final offset and
 * calls finishScroll.
 */
package unnamed;

import cn.aldedor.androidApp.ui.widget.ScrollerNumberPicker;

public class PickerSmoothScrollTask implements Runnable {

	final ScrollerNumberPicker picker;
	private final int distance;

	public PickerSmoothScrollTask(ScrollerNumberPicker picker, int distance) {
		this.picker = picker;
        this.distance = distance;
	}

	@Override
	public void run() {
		int i = 0;
		// i grows by 10 every 5 ms until it reaches five item heights. For an item height of 20,
		// scrollBy receives 0, 10, … up to 90, ten calls in all. A distance of 0 takes the
		// negative direction.
		while (i < ScrollerNumberPicker.getItemHeight(picker) * 5) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ScrollerNumberPicker.scrollBy(picker, distance > 0 ? i : i * -1);
			i += 10;
		}
		int finalOffset = distance > 0 ? i - 10 : i * -1 + 10;// 最后一次偏移值通过具体条件细微调整,防止超过选中区域
		ScrollerNumberPicker.setFinalOffset(picker, finalOffset);
		ScrollerNumberPicker.finishScroll(picker);
	}

}
