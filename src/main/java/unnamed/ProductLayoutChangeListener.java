/*
 * Compares each new bottom edge with the old one and reports the result to the activity through
 * setSoftInputNeeded. A move of 150 px or less in either direction leaves the last reported state
 * alone.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

/**
 * 根据搜索布局底边的移动判断软键盘是否弹出：上移超过150px为弹出，下移超过150px为收起
 */
public class ProductLayoutChangeListener implements View.OnLayoutChangeListener {
	final NewProductListActivity activity;

	public ProductLayoutChangeListener(NewProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Example: bottom moving from 1800 to 1000 gives 800 > 150, which reports true, and a
		// later move back to 1800 reports false.
		if (oldBottom - bottom > 150) {
			NewProductListActivity.setSoftInputNeeded(activity, true);
		} else if (bottom - oldBottom > 150) {
			NewProductListActivity.setSoftInputNeeded(activity, false);
		}
	}
}
