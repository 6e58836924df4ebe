// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth), not the real SDK: only the members the app calls.
package com.tencent.tauth;

/**
 * Answer of a QQ call: a JSON result, an error or a cancel.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
