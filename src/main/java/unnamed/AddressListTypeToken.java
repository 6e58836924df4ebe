/*
 * Captures the generic List<Address> type for Gson parsing on the add-address screen. It stores
 * the UserAddressAdd that creates it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressAdd;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddressListTypeToken extends TypeToken<List<Address>> {

    final UserAddressAdd add;

    public AddressListTypeToken(UserAddressAdd add) {
        this.add = add;
    }
}
