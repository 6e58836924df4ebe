/*
 * Shows an about screen once the activity exists: initViews finds the inflated layout's buttons
 * and version label, fills the label from the package manager and attaches click listeners that
 * each hold this fragment. The update agent is configured before its button is wired, so a manual
 * check reports back through AppUpdateListener, which reads the activity and versionView fields
 * set here. Resuming refreshes the version label and starts page statistics that onPause ends.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class AboutUsFragment extends Fragment {
	private View phoneButton;
	private View suggestionButton;
	/**
	 * Written both here and by AppUpdateListener, so it can show the version, a fallback message
	 * or an update status.
	 */
	TextView versionView;
	/**
	 * Set in onActivityCreated; the click and update listeners read it, so they work only after
	 * that callback.
	 */
	Context activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aboutus, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		initViews();
	}

	public void initViews() {
		// getView is non-null here because onCreateView has already returned the inflated layout.
		View rootContainer = getView();
		phoneButton = rootContainer.findViewById(R.id.service_phone_btn1);
		phoneButton.setOnClickListener(new PhoneClickListener(this));

		versionView = (TextView) rootContainer
				.findViewById(R.id.version_view);
		showVersion("版本号获取失败");

		View updateButton = rootContainer
				.findViewById(R.id.company_page_update);
		configureUpdate();
		updateButton.setOnClickListener(new UpdateClickListener(this));

		suggestionButton = rootContainer.findViewById(R.id.company_page_sug);
		suggestionButton.setOnClickListener(new FeedbackClickListener(this));
	}

	private void showVersion(String errorMsg) {
		PackageInfo pi;
		try {
			pi = getActivity().getPackageManager().getPackageInfo(
					getActivity().getApplication().getPackageName(), 0);
			// With versionName "2.1" the label reads "V2.1".
			versionView.setText("V" + pi.versionName);

		} catch (Exception e) {
			// An empty message leaves the current text alone, which onResume relies on by passing
			// "".
			if (!TextUtils.isEmpty(errorMsg)) {
				versionView.setText(errorMsg);
			}
		}
	}

	private void configureUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟page统计
		MobclickAgent.onPageStart("关于我们");
		showVersion("");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟page统计
		MobclickAgent.onPageEnd("关于我们");
	}

}
