/*
 * Image-loader listener that drives one row's supplier picture. The default icon is shown when
 * loading starts and again when loading is cancelled or fails, and the loaded bitmap replaces it
 * on completion. The view the loader passes is ignored in favor of the ImageView given at
 * construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.aldedor.androidApp.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback
  implements ImageLoadingListener
{

	private final ImageView imageView;
	final SupplierListAdapter adapter;


	ImageLoadCallback(SupplierListAdapter supplierListAdapter, ImageView imgView)
	{
		this.adapter = supplierListAdapter;
		this.imageView = imgView;
	}

	public void onLoadingCancelled(String imageUri, View view)
	{
		this.imageView.setImageResource(R.drawable.supplier_default_icon); }

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
			this.imageView.setImageBitmap(bitmap);
	}
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
			this.imageView.setImageResource(R.drawable.supplier_default_icon);
	}

	public void onLoadingStarted(String imageUri, View view)
	{
		this.imageView.setImageResource(R.drawable.supplier_default_icon);
	}
}
