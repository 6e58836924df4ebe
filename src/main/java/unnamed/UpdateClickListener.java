/*
 * Starts a manual update check; the result arrives in the AppUpdateListener registered by
 * AboutUsFragment.configureUpdate.
 */
package unnamed;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class UpdateClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	UpdateClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.update(fragment.activity);
	}
}
