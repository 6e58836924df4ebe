package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.Login;

/**
 * Confirming the login prompt opens the login screen; cancelling does nothing.
 */
class LoginPromptListener
  implements DialPopup.DialPopupCallback
{

	final FavoriteClickListener outer;


	LoginPromptListener(FavoriteClickListener favoriteClickListener)
	{
		this.outer = favoriteClickListener;
	}

	public void onCancel() {}

	public void submit()
	{
		Intent intent = new Intent(outer.adapter.context, Login.class);
		outer.adapter.context.startActivity(intent);
	}
}
