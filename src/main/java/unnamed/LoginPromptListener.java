/*
 * Answers the login prompt shown to a user without an id. Confirming starts the Login activity
 * from the adapter's context, and cancelling does nothing.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.Login;

class LoginPromptListener
  implements DialPopup.DialPopupCallback
{

	final FavoriteClickListener favoriteListener;


	LoginPromptListener(FavoriteClickListener favoriteClickListener)
	{
		this.favoriteListener = favoriteClickListener;
	}

	public void onCancel() {}

	public void submit()
	{
		Intent intent = new Intent(favoriteListener.adapter.context, Login.class);
		favoriteListener.adapter.context.startActivity(intent);
	}
}
