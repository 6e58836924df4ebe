/*
 * Receives the presenter's result for an order detail fragment. On success it binds the order to
 * the fragment and to the activity's progress fragment; if the application-wide isSyncing flag is
 * set, it clears the flag and shows the hint banner for two seconds. On cancel it asks the
 * activity to show its non-layout state.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

class OrderLoadListener implements OrderPopup.OrderPopupCallback {

	final OrderDetailFragment fragment;

	OrderLoadListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(OrderOfOrderList order) {
		if(order != null){
			// Binding errors are logged rather than thrown, so a bad order leaves the screen
			// partly filled.
			try {
				fragment.bindOrder(order);
				((OrderDetailActivity)fragment.activity).getProgressFragment().setOrder(order);
				if (AldedorApplication.isSyncing) {
					// Clearing the flag first means the banner appears for only one load per sync.
					AldedorApplication.isSyncing = false;
					fragment.hintView.setVisibility(View.VISIBLE);
					fragment.handler.sendEmptyMessageDelayed(1, 2000); // 2秒隐藏
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Mytag","加载数据异常"+e.getMessage());
			}
		}
	}

	@Override
	public void onBuyAgain(OrderOfOrderList order) {
				
	}

	@Override
	public void onCancel() {
		try {
			((OrderDetailActivity)fragment.activity).showNonLayoutState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
