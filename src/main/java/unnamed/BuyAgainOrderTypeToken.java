/*
 * Gson type token for a single OrderOfOrderList, holding the BuyAgainCallback that created it.
 */
package unnamed;

import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.google.gson.reflect.TypeToken;

class BuyAgainOrderTypeToken extends TypeToken<OrderOfOrderList> {
    final BuyAgainCallback buyAgain;

    BuyAgainOrderTypeToken(BuyAgainCallback callback) {
        buyAgain = callback;    }
}
