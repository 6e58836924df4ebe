/*
 * Keeps the push switch, the saved "push_switch_state" and JPush in step. Turning it on stores
 * true and resumes push only if JPush reports it stopped; turning it off stores false and, only if
 * push is running, stops it and clears shown notifications, so repeated events do not call JPush
 * twice.
 */
package unnamed;

import android.widget.CompoundButton;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.jpush.android.api.JPushInterface;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalFragment fragment;

    PushSwitchListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.prefs.putBoolean("push_switch_state", true);
            if (JPushInterface.isPushStopped(AldedorApplication.getInstance())) {
                JPushInterface.resumePush(AldedorApplication.getInstance());
            }
        } else {
            fragment.prefs.putBoolean("push_switch_state", false);
            if (!JPushInterface.isPushStopped(AldedorApplication.getInstance())) {
                // 停止推送并清除所有的通知
                JPushInterface.stopPush(fragment.getActivity());
                JPushInterface.clearAllNotifications(fragment.getActivity());
            }
        }
    }
}
