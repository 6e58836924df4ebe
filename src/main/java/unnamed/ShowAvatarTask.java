package unnamed;

import com.tencent.connect.avatar.ImageActivity;

class ShowAvatarTask implements Runnable {

    final AvatarUploadListener listener;
    final String url;

    ShowAvatarTask(AvatarUploadListener _listener, String _url) {
        this.listener = _listener;
        this.url = _url;
    }

    @Override
    public void run() {
        ImageActivity.b(listener.activity, url);
    }
}
