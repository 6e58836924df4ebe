/*
 * Opens the UserAddressUpdate screen for the address at a fixed row when its edit control is
 * clicked. It records the row as the adapter's selected position and passes the Address and its
 * position as extras. It then starts the screen for a result with request code 0, so the reply
 * comes back to the UserAddressManager activity.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddresses;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getTag;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.ui.view.UserAddressManager;
import cn.aldedor.androidApp.ui.view.UserAddressManager.AddressAdapter;
import cn.aldedor.androidApp.ui.view.UserAddressUpdate;

public class AddressEditClickListener implements View.OnClickListener {

    final UserAddressManager.AddressAdapter owner;
    private final int position;

    public AddressEditClickListener(UserAddressManager.AddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.setSelectedPosition(position);
        Intent intent = new Intent(AddressAdapter.getManager(owner), UserAddressUpdate.class);
        intent.putExtra("address", getAddresses(AddressAdapter.getManager(owner)).get(position));
        Log.i(getTag(), getAddresses(AddressAdapter.getManager(owner)).get(position).getId() + "");
        intent.putExtra("position", position);
        AddressAdapter.getManager(owner).startActivityForResult(intent, 0);
    }
}
