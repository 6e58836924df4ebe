/*
 * Receives the update agent's check result for AboutUsFragment and answers through its stored
 * activity and version label: an update dialog, a toast plus status text, or a timeout toast.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {
	final AboutUsFragment fragment;

	AppUpdateListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// Any other status is ignored without feedback.
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(fragment.activity,
					updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(fragment.activity, "没有更新",
					Toast.LENGTH_SHORT).show();
			fragment.versionView.setText("已是最新版本");
			break;
		case 3: // time out
			Toast.makeText(fragment.activity, "超时",
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
