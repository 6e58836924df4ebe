/*
 * Runs delayed tag retries on the handler's thread. A SET_TAGS_MESSAGE carrying a tag set goes to
 * JPushInterface.setAliasAndTags with a null alias and the manager's callback, so the result
 * returns to PushTagCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 极光推送的handler
 */
class PushTagHandler extends Handler {

    final PushTagManager tagManager;

    PushTagHandler(PushTagManager manager) {
        tagManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PushTagManager.SET_TAGS_MESSAGE:
                Log.d(PushTagManager.TAG, "Set tags in handler.");
                // A message without a tag set is dropped.
                if (msg.obj != null) {
                    JPushInterface.setAliasAndTags(tagManager.context, null, (Set<String>) msg.obj, tagManager.tagAliasCallback);
                }
                break;
            default:

        }
    }
}
