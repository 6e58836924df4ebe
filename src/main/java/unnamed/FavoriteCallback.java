/*
 * Shows the result of a favorite-toggle request to the user as short toasts through the adapter's
 * context. A server failure shows its message, and a network error shows a fixed network-error
 * text. Start and success do nothing.
 */
package unnamed;

import android.widget.Toast;

import cn.aldedor.androidApp.entity.Supplier;

import com.android.volley.VolleyError;

class FavoriteCallback
  implements NetworkRequester.ResponseCallback
{

	private final Supplier supplier;
	final FavoriteClickListener outer;


	FavoriteCallback(FavoriteClickListener favoriteClickListener, Supplier supplier)
	{
		this.outer = favoriteClickListener;
		this.supplier = supplier;
	}

	public void onFailure(String message)
	{
		// A null message is built from the supplier's flag as it stands when the failure arrives:
		// 1 gives the cancel-favorite wording, anything else gives the add-favorite wording.
		if (message == null) {
			if (supplier.getIsFavorite() == 1) {
				message = "取消收藏" + supplier.getCompanyName() + "失败";
			} else {
				message = "收藏" + supplier.getCompanyName() + "失败";
			}
		}
		Toast.makeText(outer.adapter.context, message, Toast.LENGTH_SHORT).show();
	}

	public void onStart() {}

	public void onSuccess(Object response) {}

	public void onError(VolleyError error)
	{
		Toast.makeText(outer.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
