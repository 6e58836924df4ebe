package unnamed;

import android.os.Looper;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

/**
 * Polls every 200 ms until isSoftInputNeeded holds, then posts what to the activity's handler.
 */
public class DelayedMessageRunnable implements Runnable {
    final NewProductListActivity activity;
    private final int what;

    public DelayedMessageRunnable(NewProductListActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a Looper, so each run needs a fresh
        // thread.
        Looper.prepare();
        // There is no timeout: the loop ends only when the flag turns true.
        while (true) {
            if (NewProductListActivity.isSoftInputNeeded(activity)) {
                break;
            } else {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Code 1 waits a further 100 ms before posting.
        if (1 == what) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NewProductListActivity.getHandler(activity).sendEmptyMessage(what);
        // The message goes to the activity's handler, so this thread's own Looper has nothing to
        // run: quit it first so that loop returns and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
