/*
 * Records the List<Address> type for Gson on the update-address screen. It stores the
 * UserAddressUpdate that creates it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressUpdate;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddressUpdateTypeToken extends TypeToken<List<Address>> {

    final UserAddressUpdate update;

    public AddressUpdateTypeToken(UserAddressUpdate update) {
        this.update = update;
    }

}
