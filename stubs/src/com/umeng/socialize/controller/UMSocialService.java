// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real SDK: only the members the app calls.
// No QQ/Sina behind it: a sign-in is cancelled unless a test gave the platform an account with
// setAccount(); answers reach the listeners on the main looper.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private static final int STATUS_OK = 200;
	private static final int STATUS_NO_OAUTH = -101;
	/** Accounts a test offered, each used by the next sign-in on its platform. */
	private static final Map<SHARE_MEDIA, Map<String, Object>> offered = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	private final Map<SHARE_MEDIA, Map<String, Object>> signedIn = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	UMSocialService() {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA media, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(media);
		final Map<String, Object> account;
		synchronized (offered) {
			account = offered.remove(media);
		}
		if (account != null) {
			signedIn.put(media, account);
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel(media);
				} else {
					// Only the uid goes into the Bundle here, unlike Umeng, whose answer also
					// carries the platform's access token.
					Bundle values = new Bundle();
					values.putString("uid", (String) account.get("uid"));
					listener.onComplete(values, media);
				}
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA media, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> account = signedIn.get(media);
		post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onComplete(STATUS_NO_OAUTH, null);
				} else {
					listener.onComplete(STATUS_OK, new HashMap<String, Object>(account));
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Test hook: the next sign-in on this platform succeeds with this account. */
	public static void setAccount(SHARE_MEDIA media, String uid, String screenName, String avatarUrl) {
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("uid", uid);
		account.put("screen_name", screenName);
		account.put("profile_image_url", avatarUrl);
		synchronized (offered) {
			offered.put(media, account);
		}
	}
}
