// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.common), not the real SDK: only the members the app calls.
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

public class BaseApi {

	/** Hands a request's answer on to the caller's listener. */
	public class TempRequestListener {
		public final IUiListener mListener;

		public TempRequestListener(IUiListener listener) {
			mListener = listener;
		}
	}
}
