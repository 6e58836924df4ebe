/*
 * Loads the present list for PresentActivity and keeps its need-load flag in step. onStart clears
 * the flag, and each of success, error and failure sets it back to true. Success hands a non-null
 * response to deliverData and dismisses the loading toast; errors turn the toast into an error
 * message.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.ui.view.PresentActivity;

import com.android.volley.VolleyError;

public class PresentCallback implements NetworkRequester.ResponseCallback {
    final PresentActivity activity;

    public PresentCallback(PresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        PresentActivity.setNeedLoad(activity, true);
        if (response != null) {
            // A failure in deliverData is only logged, and the toast below is still dismissed.
            try {
                PresentActivity.deliverData(activity, response);
            } catch (Exception e) {
                Log.d("Mytag", "PresentException:" + e.getMessage());
            }
        }
        LoadingToast.getInstance(1, PresentActivity.getContext(activity)).dismiss();
    }

    @Override
    public void onStart() {
        PresentActivity.setNeedLoad(activity, false);
        // Only tab 0 shows the loading text, while the outcome methods use the toast whatever the
        // tab.
        if (PresentActivity.getTabIndex(activity) == 0) {
            LoadingToast.getInstance(1, PresentActivity.getContext(activity)).showLoading("正在加载礼品列表");
        }
    }

    @Override
    public void onError(VolleyError error) {
        PresentActivity.setNeedLoad(activity, true);
        Log.d("Mytag", "PresentListError:" + error.getMessage());
        LoadingToast.getInstance(1, PresentActivity.getContext(activity)).showError("网络异常");
    }

    @Override
    public void onFailure(String errMsg) {
        PresentActivity.setNeedLoad(activity, true);
        // Only null falls back to the default text; an empty message is shown as it is.
        if (errMsg == null) {
            errMsg = "获取礼品列表失败";
        }
        LoadingToast.getInstance(1, PresentActivity.getContext(activity)).showError(errMsg);
    }
}
