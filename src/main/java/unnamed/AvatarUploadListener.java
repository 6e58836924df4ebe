/*
 * Handles the reply to an avatar upload from an ImageActivity. When the reply's integer field is
 * 0, a ShowAvatarTask carrying the returned string is posted through ImageActivity.l(activity).
 * Any other code, and every onError, goes to retry. retry calls ImageActivity.n only while
 * ImageActivity.m(activity) is below 2.
 */
package unnamed;

import com.tencent.connect.avatar.ImageActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadListener implements IUiListener {


    final ImageActivity activity;

    public AvatarUploadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {
        retry(0);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        // ret starts at -1, so a failure in getInt still leads to a retry. If getInt reads 0 and
        // getString then fails, nothing is posted and no retry follows.
        int ret = -1;
        try {
            ret = jsonObj.getInt("");
            if (ret == 0) {
                String picUrl = jsonObj.getString("");
                ImageActivity.l(activity).post(new ShowAvatarTask(
                        this, picUrl));
                activity.a("", 0L);
            } else {
                activity.a("", 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret != 0) {
            retry(ret);
        }
    }

    @Override
    public void onCancel() {

    }

    private void retry(int retCode) {
        if (ImageActivity.m(activity) < 2) {
            ImageActivity.n(activity);
        }
    }
}
