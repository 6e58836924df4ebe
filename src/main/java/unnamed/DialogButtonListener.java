package unnamed;

import android.os.Message;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final AppAlertDialog dialog;

	DialogButtonListener(AppAlertDialog paramAppAlertDialog) {
		this.dialog = paramAppAlertDialog;
	}

	/**
	 * Message.obtain copies the tagged Message, so the original stays reusable for later clicks.
	 * The listener Message is sent first and the dismiss after it, in that order.
	 */
	public void onClick(View paramView) {
		Message localMessage1 = (Message) paramView.getTag();
		if (localMessage1 == null) {
			this.dialog.dismiss();
		} else {
			Message localMessage2 = Message.obtain(localMessage1);
			if (localMessage2 != null)
				localMessage2.sendToTarget();
			this.dialog.handler.obtainMessage(1, this.dialog.dialog)
					.sendToTarget();
		}
	}
}
