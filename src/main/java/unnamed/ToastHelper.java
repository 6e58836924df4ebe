/*
 * Builds and shows a custom toast placed near the top of the screen for an activity. makeToast
 * creates the helper, inflates the toast layout, sets its text and configures the shared Toast.
 * show then displays it only while the activity is alive. The Toast is static, so each new helper
 * replaces the one that all helpers show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;

/**
 * Toast
 *
 * 维护一个Toast实体
 * 封装提示框信息
 */
public class ToastHelper {
    private static Toast toast = null;
    private Activity activity = null;

    /**
     * 私有构造函数，通过makeToast创建
     *
     * @param activity
     */
    private ToastHelper(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            // Replaces the static toast, so an older helper's show() displays this newest view.
            toast = new Toast(activity);
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Nothing is shown for a missing or finishing activity.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        if (toast != null)
            this.toast.show();
    }

    /**
     * 创建Toast
     *
     * @param context
     * @param text
     * @return
     */
    public static ToastHelper makeToast(Activity context, CharSequence text) {
        ToastHelper helper = null;
        try {
            helper = new ToastHelper(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            View toastView = inflater.inflate(R.layout.toast, null);
            // The minimum width is set to the full screen width, so the toast spans the screen.
            toastView.setMinimumWidth(metrics.widthPixels);
            TextView msg = (TextView) toastView.findViewById(R.id.toast_text);
            msg.setText(text);
            if (toast == null) {
                // Null is returned when no Toast exists.
                helper = null;
            } else {
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_SHORT);
                // The offset is 75 dp converted to pixels, e.g. density 2.0 gives 150 px below the
                // top.
                toast.setGravity(Gravity.TOP, 0, (int) (metrics.density * 75));
            }
        } catch (NullPointerException npe) {
            // A null activity makes the constructor skip its body, and getSystemService then
            // throws. That exception lands here and the method returns null, so callers must check
            // before calling show().
            npe.printStackTrace();
            helper = null;
        }
        return helper;
    }
}
