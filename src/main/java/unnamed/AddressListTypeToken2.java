package unnamed;

import cn.aldedor.androidApp.entity.Address;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken2 extends TypeToken<List<Address>> {

    final AddressListLoadCallback owner;

    AddressListTypeToken2(AddressListLoadCallback owner) {
        this.owner = owner;
    }
}
