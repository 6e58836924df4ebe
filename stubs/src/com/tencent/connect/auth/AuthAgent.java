// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.auth), not the real SDK: only the members the app calls.
// Names are the SDK's obfuscated ones.
package com.tencent.connect.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class AuthAgent {
	private final IUiListener listener;

	public AuthAgent(IUiListener listener) {
		this.listener = listener;
	}

	/** The listener of the running authorization. */
	public static IUiListener g(AuthAgent agent) {
		return agent.listener;
	}

	/** Reports a failed authorization to the listener. */
	public static void e(AuthAgent agent) {
		agent.listener.onError(new UiError(-1, "auth failed", null));
	}

	/** The authorization dialog's listener (only its type is used). */
	public class a {
	}
}
