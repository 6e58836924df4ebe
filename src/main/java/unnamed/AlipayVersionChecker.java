package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AlipayVersionChecker {
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private static final String ALIPAY_MIN_VERSION = "7.0.0.0602";

    private static final Map<PassStyle, String> supportedVersions = new HashMap<PassStyle, String>();

    static {
        supportedVersions.put(PassStyle.coupon, ALIPAY_MIN_VERSION);
        supportedVersions.put(PassStyle.boardingPass, ALIPAY_MIN_VERSION);
        supportedVersions.put(PassStyle.eventTicket, ALIPAY_MIN_VERSION);
    }

    /**
     * 版本检测  A>B 返回值>0 ; A<B 返回值<0
     */
    public static boolean isVersionSupported(Context context, PassStyle style) {
        boolean supported = false;

        try {
            // Versions are compared part by part, a longer number part being the greater, so
            // 10.x is newer than 7.x. The installed one must be strictly greater, so exactly the
            // minimum version is rejected. A style without an entry throws a NullPointerException.
            String aliPayVer = context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0).versionName;
            String destVer = supportedVersions.get(style);
            String[] a = aliPayVer.split("\\."), b = destVer.split("\\.");
            int result = 0;
            for (int i = 0; result == 0 && i < a.length && i < b.length; i++) {
                result = a[i].length() != b[i].length() ? a[i].length() - b[i].length() : a[i].compareTo(b[i]);
            }
            if (result == 0) {
                result = a.length - b.length;
            }
            supported = result > 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An absent package is logged and treated as unsupported.
            Log.e("", e.getMessage());
        }

        return supported;
    }
}
