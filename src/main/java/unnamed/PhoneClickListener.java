/*
 * Passes itself to DialPopup as the callback, so confirming lands in submit. submit reads the
 * number from resources again and starts ACTION_DIAL with a tel: URI, which opens the dialer
 * without placing the call; cancel does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.aldedor.androidApp.R;

/**
 * 客服电话：弹出拨号框，确认后打开拨号界面
 */
class PhoneClickListener implements View.OnClickListener, DialPopup.DialPopupCallback {
	final AboutUsFragment fragment;

	PhoneClickListener(AboutUsFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		new DialPopup().show(fragment.activity, "拨打客服电话",
				fragment.getString(R.string.service_phone), "拨打", "取消", this);
	}

	@Override
	public void submit() {
		fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ fragment.getString(R.string.service_phone))));
	}

	@Override
	public void onCancel() {
	}
}
