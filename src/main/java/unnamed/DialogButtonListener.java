/*
 * Handles clicks on both dialog buttons using the Message stored as the button's tag: with no tag
 * the dialog is dismissed directly, with one a copy is sent and then a dismiss message.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final AppAlertDialog dialog;

	DialogButtonListener(AppAlertDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		Message message = (Message) view.getTag();
		if (message == null) {
			this.dialog.dismiss();
		} else {
			// A copy is sent because a sent Message is recycled, while the tag must stay usable
			// for later clicks.
			Message copy = Message.obtain(message);
			if (copy != null)
				copy.sendToTarget();
			this.dialog.handler.obtainMessage(AppAlertDialog.DialogHandler.DISMISS_MESSAGE, this.dialog.dialog)
					.sendToTarget();
		}
	}
}
