/*
 * Image loader listener for one gift row's ImageView. A completed load puts the bitmap in that
 * view, and a failed load puts the supplier default icon there. Other loader events keep
 * SimpleImageLoadingListener's empty handlers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.aldedor.androidApp.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 礼品图片加载：成功显示图片，失败显示默认图标
 */
class ImageDisplayListener extends SimpleImageLoadingListener {
	private final ImageView imageView;

	ImageDisplayListener(PresentAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The captured imageView is set, not the view argument, so the bitmap goes to the view
		// bound at construction.
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageResource(R.drawable.supplier_default_icon);
	}
}
