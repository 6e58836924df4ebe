/*
 * Opens the feedback screen on each click, using a new agent built on the fragment's stored
 * activity.
 */
package unnamed;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	FeedbackClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new FeedbackAgent(fragment.activity).startFeedbackActivity();
	}
}
