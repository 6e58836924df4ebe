// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real SDK: only the members the app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only QQ and SINA exist here, while the SDK's enum lists many more platforms.
	 */
	QQ, SINA
}
