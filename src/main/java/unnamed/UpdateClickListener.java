package unnamed;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class UpdateClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	UpdateClickListener(AboutUsFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.update(fragment.activity);
	}
}
