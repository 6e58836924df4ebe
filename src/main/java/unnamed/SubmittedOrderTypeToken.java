/*
 * Subclassing TypeToken captures OrderOfOrderList as the generic type, so Gson can read a
 * submitted-order response into that class through getType().
 */
package unnamed;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for OrderOfOrderList; the activity is only stored.
 */
public class SubmittedOrderTypeToken extends TypeToken<OrderOfOrderList> {
    final TakeOrderActivity activity;

    public SubmittedOrderTypeToken(TakeOrderActivity activity) {
        this.activity = activity;
    }
}
