/*
 * Gift exchange button. onClick sends the saved address, name and phone with the gift id through
 * PresentRepository, passing itself as the callback. The result methods then report on the
 * adapter's context, which they cast to Activity, so that context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import cn.aldedor.androidApp.entity.Present;

import com.android.volley.VolleyError;

/**
 * 兑换按钮：以保存的收货人信息提交积分兑换订单；成功后扣除本地积分并关闭弹窗
 */
class ExchangeClickListener implements View.OnClickListener, NetworkRequester.ResponseCallback {
	final PresentAdapter adapter;
	private final Present present;
	private final PreferenceHelper prefs;

	ExchangeClickListener(PresentAdapter adapter, Present present) {
		this.adapter = adapter;
		this.present = present;
		// prefs is built once from the adapter context, so the click and the later onSuccess read
		// and write the same preferences.
		this.prefs = new PreferenceHelper(adapter.context);
	}

	@Override
	public void onClick(View v) {
		// Missing saved values are sent as empty strings rather than stopping the request here.
		new PresentRepository(adapter.context).submitPresentOrder(prefs.getString("address", ""),
				prefs.getString("realName", ""), prefs.getString("phone", ""), present.getId(), this);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object data) {
		// The local balance drops by the gift's points. Example: 500 stored and a 120-point gift
		// leave 380. A missing balance counts as 0 and can go negative.
		prefs.putLong("credit_point", prefs.getLong("credit_point", 0L) - present.getPoint());
		adapter.popupWindow.dismiss();
		// The popup is closed before the toast, so the toast shows over the list.
		ToastHelper.makeToast((Activity) adapter.context, "兑换成功").show();
	}

	@Override
	public void onFailure(String msg) {
		ToastHelper.makeToast((Activity) adapter.context, msg).show();
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.makeToast((Activity) adapter.context, "网络异常").show();
	}
}
