/*
 * Click listener that finishes the WebViewActivity it holds when the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.WebViewActivity;

public class WebViewCloseListener implements View.OnClickListener {

	final WebViewActivity activity;

	public WebViewCloseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
