/*
 * Broadcast receiver that passes connectivity changes to the handler returned by
 * com.tencent.a.b.f.d. It sends message 256 only while a connection is available.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * The Class NetworkChangeReceiver.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    private com.tencent.a.b.f locatorHelper;

    /**
     * Instantiates a new NetworkChangeReceiver.
     *
     * @param locatorHelper
     *            the locatorHelper
     */
    public NetworkChangeReceiver(com.tencent.a.b.f locatorHelper) {
        this.locatorHelper = locatorHelper;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent action is not checked. A missing EXTRA_NO_CONNECTIVITY reads as false and
        // counts as connected. A null handler from f.d means the broadcast is dropped.
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                && com.tencent.a.b.f.d(locatorHelper) != null) {
            com.tencent.a.b.f.d(locatorHelper).sendEmptyMessage(256);
        }
    }

}
