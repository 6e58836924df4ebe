/*
 * Image loading callback for the supplier icon. It shows the default supplier icon when loading
 * starts, and again if the load fails or is cancelled. When loading completes, it puts the loaded
 * bitmap into the stored ImageView. That stored view is the one updated, not the view the loader
 * passes to each callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.aldedor.androidApp.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SupplierImageLoadingListener implements ImageLoadingListener {
	final SupplierDetailFragment supplierFragment;
	private final ImageView imageView;

	SupplierImageLoadingListener(SupplierDetailFragment supplierDetailFragment, ImageView imageView) {
		supplierFragment = supplierDetailFragment;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		imageView.setImageResource(R.drawable.supplier_default_icon);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageResource(R.drawable.supplier_default_icon);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setImageResource(R.drawable.supplier_default_icon);
	}

}
