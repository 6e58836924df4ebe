/*
 * Runnable that settles a ScrollerNumberPicker by moving all its items one unit at a time. After
 * each step it sends message 1 to the picker's handler and sleeps 2 ms. It then sends one more
 * message and reports the centred item to the listener. Items are moved directly on the thread
 * running this task, and only the redraw goes through the handler.
 */
package unnamed;

import android.os.Message;

import cn.aldedor.androidApp.ui.widget.ScrollerNumberPicker;

public class PickerSettleTask implements Runnable {

	final ScrollerNumberPicker picker;
	private final int distance;

	public PickerSettleTask(ScrollerNumberPicker picker, int distance) {
		this.picker = picker;
        this.distance = distance;
	}

	@Override
	public void run() {
		// The sign of distance gives the direction, and its magnitude gives the count.
		int offset = distance > 0 ? distance : distance * -1;
		int speed = distance > 0 ? 1 : -1;
		// A distance gives |distance| steps and leaves offset at 0, e.g. distance 5 moves 5 units
		// and distance 0 none.
		for (; offset > 0; offset--) {
			for (ScrollerNumberPicker.Item item : ScrollerNumberPicker.getItems(picker))
				item.moveBy(1 * speed);
			Message message = new Message();
			message.what = 1;
			picker.handler.sendMessage(message);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		for (ScrollerNumberPicker.Item item : ScrollerNumberPicker.getItems(picker)) {
			item.moveBy(offset * speed);
		}
		// A last redraw message and pause follow the steps, so the final position is drawn before
		// the listener is told.
		Message message = new Message();
		message.what = 1;
		picker.handler.sendMessage(message);
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 将位于中间的Item通知给监听器.
		for (ScrollerNumberPicker.Item item : ScrollerNumberPicker.getItems(picker)) {
			// Only the first centred item is reported. Nothing is reported when no item is centred
			// or no listener is set.
			if (item.isAtCenter()) {
				if (ScrollerNumberPicker.getListener(picker) != null)
					ScrollerNumberPicker.getListener(picker).onPicked(item.index, item.value);
				break;
			}
		}
	}
}
