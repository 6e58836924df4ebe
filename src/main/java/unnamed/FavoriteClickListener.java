/*
 * Handles a tap on a row's favorite button. With a nonzero user id from OrderUtils, it sends the
 * favorite request carrying the supplier's current flag, reorders the adapter's list at once,
 * closes the swiped row and redraws. With id 0 it shows a login prompt instead. Exceptions are
 * only logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.widget.SwipeView.SwipeListView;

class FavoriteClickListener
  implements View.OnClickListener
{

	private final int position;
	private final SwipeListView listView;
	final SupplierListAdapter adapter;


	/**
	 * @param adapter  (outer) SupplierListAdapter
	 * @param pos      FavoriteClickListener.position
	 * @param listView FavoriteClickListener.listView
	 */
	FavoriteClickListener(SupplierListAdapter adapter, int pos, SwipeListView listView)
	{
		this.adapter = adapter;
		this.position = pos;
		this.listView = listView;
	}

	public void onClick(View view)
	{
		try
		{
			Supplier supplier = adapter.suppliers.get(position);
			int userId = OrderUtils.getUserId(adapter.context);
			if (userId != 0)
			{
				Log.d("Mytag", "可以收藏");
				FavoriteApi client = new FavoriteApi(adapter.context);
				client.toggleFavorite(userId, supplier.getId(), supplier.getIsFavorite(),
													new FavoriteCallback(this, supplier));
				// The reorder happens here rather than in the callback, whose success and failure
				// handlers leave the list untouched. It must follow the request so that the
				// request gets the flag before it flips.
				adapter.toggleFavorite(supplier, position);
				listView.closeItem(position);
				adapter.setSuppliers(adapter.suppliers);
			} else {
				Log.d("Mytag", "不能收藏");
				DialPopup dialPopup = new DialPopup();
				dialPopup.show(adapter.context, "温馨提示", "登录后才可收藏餐馆哦~",
							"登录注册", "以后再说", new LoginPromptListener(this));
			}
		}
		catch (Exception e)
		{
			Log.d("Mytag", "backException异常:" + e.getMessage());
		}
	}
}
