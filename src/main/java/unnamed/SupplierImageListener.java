/*
 * Drives an order-list row's ImageView through an image load. Starting, failing and cancelling all
 * show the default supplier icon, so a recycled row shows no earlier picture while it waits. Only
 * a completed load sets the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.aldedor.androidApp.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Order-list row icon: the default supplier icon while loading, on failure and on cancellation;
 * a completed load replaces it with the bitmap.
 */
class SupplierImageListener implements ImageLoadingListener {
	/**
	 * The view this listener writes to, fixed at construction rather than taken from the view
	 * argument of the callbacks.
	 */
	private final ImageView imageView;

	SupplierImageListener(OrderListAdapter adapter, ImageView imageview) {
		imageView = imageview;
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
