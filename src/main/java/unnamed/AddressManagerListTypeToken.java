/*
 * Subclass of Gson's TypeToken that records List<Address>, so JSON can be read back as typed
 * Address elements. It stores the manager that creates it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressManager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddressManagerListTypeToken extends TypeToken<List<Address>> {

    final UserAddressManager manager;

    public AddressManagerListTypeToken(UserAddressManager manager) {
        this.manager = manager;
    }

}
