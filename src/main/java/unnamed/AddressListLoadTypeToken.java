/*
 * Gson type token that captures List<Address>, so getType gives Gson the element type for a JSON
 * array of addresses; it also keeps the AddressListLoadCallback that created it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Address;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListLoadTypeToken extends TypeToken<List<Address>> {

    final AddressListLoadCallback owner;

    AddressListLoadTypeToken(AddressListLoadCallback owner) {
        this.owner = owner;
    }
}
