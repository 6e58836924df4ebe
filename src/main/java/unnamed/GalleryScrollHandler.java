/*
 * Handler that moves a MyGallery forward one item for each message. It calls onScroll with null
 * events, then sends a right-arrow key press, whatever the message's what value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.aldedor.androidApp.ui.widget.MyGallery;

public class GalleryScrollHandler extends Handler {

	final MyGallery gallery;

	public GalleryScrollHandler(MyGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		gallery.onScroll(null, null, 1, 0);
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

}
