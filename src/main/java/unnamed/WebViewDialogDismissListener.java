/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed, and leaves
 * the WebViewActivity running.
 */
package unnamed;

import android.content.DialogInterface;

import cn.aldedor.androidApp.ui.view.WebViewActivity;

public class WebViewDialogDismissListener implements DialogInterface.OnClickListener {

	final WebViewActivity activity;

	public WebViewDialogDismissListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
