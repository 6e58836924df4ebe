/*
 * Runnable that AvatarUploadListener posts after a successful upload. It calls ImageActivity.b
 * with that listener's activity and the returned url.
 */
package unnamed;

import com.tencent.connect.avatar.ImageActivity;

class ShowAvatarTask implements Runnable {

    final AvatarUploadListener listener;
    final String url;

    ShowAvatarTask(AvatarUploadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        ImageActivity.b(listener.activity, url);
    }
}
