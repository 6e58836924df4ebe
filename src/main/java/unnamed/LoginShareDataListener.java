/*
 * Receives the platform profile after authorization and logs in to the server with it, handing the
 * reply to LoginShareLoginCallback.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.ui.view.Login;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

public class LoginShareDataListener implements SocializeListeners.UMDataListener
{
    final Login login;
    private final SHARE_MEDIA media;

    public LoginShareDataListener(Login login, SHARE_MEDIA media)
    {
        this.login = login;

        this.media = media;
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info)
    {
        // Only status 200 with a non-null map continues, and the three keys read below must then
        // be present.
        if (status == 200 && info != null)
        {
            String userId = info.get("uid").toString();
            String nickname = info.get("screen_name").toString();
            Log.i(Login.getTag(), nickname);
            String imgUrl = info.get("profile_image_url").toString();

            Log.i(Login.getTag(), userId + nickname + imgUrl);
            LoginApi service = Login.getLoginService(login);
            // The nickname, an empty string and the platform uid are passed to login. The image
            // URL, platform and nickname go to the callback, which stores them once the server
            // replies.
            service.login(login, nickname, "", userId, new LoginShareLoginCallback(this, imgUrl, media, nickname));
        }
        else
        {
            Log.d("TestData", "发生错误：" + status);
        }
    }

}
