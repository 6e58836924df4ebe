/*
 * Static helpers used across the app. They round a double to one decimal, convert dp to pixels,
 * read the screen width and check the format of a phone number. None of them keeps state.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 通用基础帮助类
 *
 */
public class CommonUtils {

    /**
     * 四舍五入保留1位小数
     *
     * @param price
     * @return
     */
    public static double roundToOneDecimal(double price) {
        // new BigDecimal(double) takes the exact binary value, so 2.25 rounds to 2.3 but 0.15,
        // which is stored just below, gives 0.1. NaN returns 0, while an infinite input makes the
        // constructor throw.
        return Double.isNaN(price) ? 0 : new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * dp单位转像素
     *
     * @param context 上下文
     * @param dp      dp
     * @return 像素
     */
    public static int dpToPx(Context context, int dp) {
        // Scales by the display density and then rounds, e.g. 3 dp at density 1.5 is 4.5, which
        // becomes 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 匹配手机号码
     *
     * @param mobiles 手机号
     * @return
     */
    public static boolean isValidPhone(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // The whole string must be a 1 followed by exactly ten digits, so spaces, a leading +86 or
        // any other length fail.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();

    }
}
