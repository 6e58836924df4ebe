package unnamed;

import com.tencent.connect.avatar.ImageActivity;

public class SaveImageTask implements Runnable {

    final ImageActivity activity;
    final String path;
    final int code;

    public SaveImageTask(ImageActivity _activity, String _path, int _code) {
        this.activity = _activity;
        this.path = _path;
        this.code = _code;
    }

    @Override
    public void run() {
        ImageActivity.a(activity, path, code);
    }
}
