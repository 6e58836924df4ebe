/*
 * Completes a user-name change. Success shows a toast, saves the name under "username_key",
 * returns it in the "newUserName" extra with result code 200, and finishes the screen. A failure
 * toasts a non-empty server message and a network error a fixed retry text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyUserName;

import com.android.volley.VolleyError;

public class UserNameChangeCallback implements NetworkRequester.ResponseCallback {
    private final String newName;
     final ModifyUserName activity;

    public UserNameChangeCallback(ModifyUserName activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void onSuccess(Object response) {
        ToastHelper.makeToast(activity, "修改成功！").show();
        ModifyUserName.getUserPreferences(activity).putString("username_key", newName);
        Intent data = new Intent();
        data.putExtra("newUserName", newName);
        // setResult comes before finish() so that the caller's onActivityResult sees code 200 and
        // the new name.
        activity.setResult(200, data);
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
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.makeToast(activity, errMsg).show();
        }
    }
}
