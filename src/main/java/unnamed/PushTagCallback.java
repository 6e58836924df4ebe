/*
 * Receives the push SDK's results for tag and alias requests. Status 0 is only logged. For status
 * 6002, which the log treats as a timeout, it schedules the same tags again through the manager's
 * handler after 60 seconds, but only while a network is connected.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 推送标签状态回调
 */
class PushTagCallback implements TagAliasCallback {
    final PushTagManager tagManager;

    PushTagCallback(PushTagManager manager) {
        tagManager = manager;

    }

    @Override
    public void gotResult(int statusCode, String alias, Set<String> tags) {
        switch (statusCode) {
            case 0:
                // 设置标签成功
                Log.d("Mytag","Set tag and alias success");
                break;
            case 6002:
                Log.d("Mytag", "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (tagManager.isNetworkAvailable(tagManager.context)) {
                    // A retry that fails the same way schedules another one, so retries continue
                    // every minute for as long as the network stays up.
                    tagManager.handler.sendMessageDelayed(
                            tagManager.handler.obtainMessage(PushTagManager.SET_TAGS_MESSAGE, tags), 1000 * 60);
                } else {
                    Log.d("Mytag", "No network");
                }

                break;
            default:
                Log.d("Mytag", "Failed with errorCode = " + statusCode);
        }
    }
}
