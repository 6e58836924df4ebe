/*
 * Timer task that posts message 1 to the gallery's handler on each run. The scroll itself then
 * happens on the handler's thread, not the timer's.
 */
package unnamed;

import cn.aldedor.androidApp.ui.widget.MyGallery;

import java.util.TimerTask;

public class GalleryScrollTask extends TimerTask {

	final MyGallery gallery;

	public GalleryScrollTask(MyGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		MyGallery.getHandler(gallery).sendMessage(MyGallery.getHandler(gallery).obtainMessage(1));
	}

}
