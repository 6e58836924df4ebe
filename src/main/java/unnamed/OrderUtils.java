/*
 * Static order helpers. They turn a numeric order state into display text, read the stored user id
 * from the default preferences, and decide whether a supplier can take orders.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.aldedor.androidApp.entity.Supplier;

/**
 *
 * 订单相关帮助类
 * 提供各种辅助方法
 */
public class OrderUtils {

    /**
     * 将状态码转化为文字表示
     *
     * @param state
     * @return
     */
    public static String getOrderStatusText(int state) {
        String text = null;
        // Several codes share one text: 1, 2, 7, 8 and 12 all give the order-placed text, and 5, 6
        // and 11 give the cancelled text. Any code outside 1 to 13 leaves text null.
        switch (state) {
            case 1:
                text = "下单成功";
                break;
            case 2:
                text = "下单成功";
                break;
            case 3:
                text = "餐厅已确认";
                break;
            case 4:
                text = "已派送";
                break;
            case 5:
                text = "已取消";
                break;
            case 6:
                text = "已取消";
                break;
            case 7:
                text = "下单成功";
                break;
            case 8:
                text = "下单成功";
                break;
            case 9:
                text = "未支付";
                break;
            case 10:
                text = "支付失败";
                break;
            case 11:
                text = "已取消";
                break;
            case 12:
                text = "下单成功";
                break;
            case 13:
                text = "完成";
                break;
        }
        return text;
    }

    public static int getUserId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no user id has been stored.
        return preferences.getInt("user_id", 0);
    }

    /**
     * 判断商家是否有营业资格
     *
     * @param supplier
     * @return
     */

    public static boolean isSupplierAvailable(Supplier supplier) {
        boolean result = true;
        // A rest of 1 means available whatever the service status, and a rest of 0 means
        // unavailable. Any other rest value defers to serviceStatus, e.g. rest 2 with
        // serviceStatus 0 gives false. A null supplier throws NullPointerException.
        if (supplier.getRest() != 1) {
            if (supplier.getRest() == 0) {
                result = false;
            } else {
                if (supplier.getServiceStatus() != 1) {
                    result = false;
                }
            }
        }


        return result;
    }


}
