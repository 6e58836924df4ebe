/*
 * Hides the order detail fragment's hint banner when a message with what equal to 1 arrives;
 * OrderLoadListener sends that message two seconds after showing the banner.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHintHandler extends Handler {

	final OrderDetailFragment fragment;

	HideHintHandler(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			fragment.hintView.setVisibility(View.GONE);
		}
	}
}
