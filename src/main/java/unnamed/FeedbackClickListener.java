package unnamed;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	FeedbackClickListener(AboutUsFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		FeedbackAgent feedbackAgent = new FeedbackAgent(
				fragment.activity);
		feedbackAgent.startFeedbackActivity();
	}
}
