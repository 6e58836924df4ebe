/*
 * Reacts to an authorization with a social platform. A completed authorization whose bundle
 * carries a non-empty "uid" shows a success toast and asks Login to fetch the user's profile from
 * the same platform. Anything else shows a failure toast. Start, error and cancel do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.Login;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class LoginShareAuthListener implements SocializeListeners.UMAuthListener
{
    final Login login;

    public LoginShareAuthListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onStart(SHARE_MEDIA media)
    {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media)
    {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA media)
    {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid")))
        {
            ToastHelper.makeToast(login, "授权成功").show();
            Login.fetchPlatformInfoFor(login, media);
        }
        else
        {
            ToastHelper.makeToast(login, "授权失败").show();
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA media)
    {
    }
}
