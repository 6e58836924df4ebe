/*
 * Shows the crash toast and finishes Main's static instance if it is set. Looper.prepare and
 * Looper.loop give this thread the message loop that Toast needs, and the loop runs until the
 * process is killed.
 */
package unnamed;

import android.os.Looper;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.Main;

class CrashToastThread extends Thread {

    final CrashHandler handler;

    CrashToastThread(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        //提示语
        Toast.makeText(this.handler.context, "抱歉！应用出现异常！", Toast.LENGTH_SHORT).show();
        if (Main.instance != null) {
            Main.instance.finish(); //结束当前Activity
        }
        Looper.loop();
    }
}
