/*
 * Turns messages on the given Looper into AsynLoadImgBack.saved calls, so the callback runs on
 * that Looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.utils.AsynLoadImgBack;

public final class ImageCallbackHandler extends Handler {
    
    final AsynLoadImgBack callback;
    
    public ImageCallbackHandler(Looper looper, AsynLoadImgBack callback) {
        super(looper);
        this.callback = callback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 101 is success: the uri comes from msg.obj and is reported with code 0.
            case 101: {
                String uri = (String) msg.obj;
                callback.saved(0, uri);
            }
                break;
            // Code 102 is failure: the code comes from msg.arg1 and the uri is null. Other codes
            // go to the base Handler.
            case 102: {
                int code = msg.arg1;
                callback.saved(code, null);
            }
                break;
            default:
                super.handleMessage(msg);
        }
    }
};
