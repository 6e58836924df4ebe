package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.ModifyPhone;
import cn.aldedor.androidApp.ui.view.ModifyPhoneOld;

import com.android.volley.VolleyError;

public class OldPhoneVerifiedCallback implements NetworkRequester.ResponseCallback {
    final ModifyPhoneOld activity;

    public OldPhoneVerifiedCallback(ModifyPhoneOld activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object respBody) {
        // A verified old number opens the new-number screen and finishes this one, so Back does
        // not return to the old-number step; the new screen's result goes to this one's caller.
        activity.startActivity(new Intent(activity, ModifyPhone.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        activity.finish();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络异常！请重试").show();
    }

    @Override
    public void onFailure(String errMsg) {
        // Shows whatever message arrives, without an empty check.
        ToastHelper.makeToast(activity, errMsg).show();
    }
}
