/*
 * Forwards a row tap to the dialog's caller-supplied listener and only then dismisses the dialog,
 * so the callback runs while it is still showing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryDialogFragment dialog;

	CategoryItemClickListener(CategoryDialogFragment categoryDialog) {
		dialog = categoryDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.itemClickListener.onItemClick(parent, view, position, id);
		dialog.dismiss();// 消除dialog
	}
}
