// Stand-in for the Tencent QQ connect SDK (com.tencent.utils), not the real SDK: only the members the app calls.
package com.tencent.utils;

import java.util.ArrayList;

/**
 * Told when an image (or a batch) to share has been saved locally; code 0 is success.
 */
public interface AsynLoadImgBack {
	void saved(int code, String path);

	void batchSaved(int code, ArrayList<String> paths);
}
