/*
 * Subclasses Gson's TypeToken to capture List<Address>, so the stored address list parses into
 * typed elements. It keeps the listener that creates it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Address;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressDeleteTypeToken extends TypeToken<List<Address>> {

    final AddressDeleteClickListener owner;

    AddressDeleteTypeToken(AddressDeleteClickListener owner) {
        this.owner = owner;
    }

}
