package unnamed;

import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.google.gson.reflect.TypeToken;

class OrderListTypeToken3 extends TypeToken<OrderOfOrderList> {
    final BuyAgainCallback buyAgain;

    OrderListTypeToken3(BuyAgainCallback callback) {
        buyAgain = callback;    }
}
