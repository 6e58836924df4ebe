/*
 * Dismisses the adapter's popupWindow field on any click, so that field must be non-null when the
 * click arrives.
 */
package unnamed;

import android.view.View;

/**
 * 点击礼品详情弹窗的空白处关闭弹窗
 */
class PopupViewClickListener implements View.OnClickListener {
	final PresentAdapter adapter;

	PopupViewClickListener(PresentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
	}
}
