/*
 * Runnable that calls ImageActivity.a(activity, path, code) with values fixed at construction, so
 * posting it later still uses those values.
 */
package unnamed;

import com.tencent.connect.avatar.ImageActivity;

public class SaveImageTask implements Runnable {

    final ImageActivity activity;
    final String path;
    final int code;

    public SaveImageTask(ImageActivity activity, String path, int code) {
        this.activity = activity;
        this.path = path;
        this.code = code;
    }

    @Override
    public void run() {
        ImageActivity.a(activity, path, code);
    }
}
