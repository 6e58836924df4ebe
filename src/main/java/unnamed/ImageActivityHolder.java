/*
 * Keeps one QQ avatar ImageActivity in a final field that is set at construction and never
 * changed.
 */
package unnamed;

import com.tencent.connect.avatar.ImageActivity;

/**
 * Owner of a ShowLoadingTask: the QQ avatar screen it shows the loading state on.
 */
class ImageActivityHolder {

	final ImageActivity activity;

	ImageActivityHolder(ImageActivity activity) {
		this.activity = activity;
	}
}
