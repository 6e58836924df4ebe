// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.share), not the real SDK: only the members the app calls.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

public class QQShare {
	/** Shares params; with no QQ app here the share is reported cancelled. */
	public static void a(QQShare share, Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
