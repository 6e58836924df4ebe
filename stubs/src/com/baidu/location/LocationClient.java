// Stand-in for the Baidu location SDK (com.baidu.location), not the real SDK: only the members the app calls.
// There is no positioning: the fix is the one the start or a test sets with setFix(); without one every
// request ends in a failed fix (locType 62). Results reach the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static volatile BDLocation fix;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** @return 0 when a result will follow, 1 when the client is not started. */
	public int requestLocation() {
		// Only 1 or 0 here; Baidu's client also returns 2 when no listener is registered and 6
		// when requests come too close together.
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		BDLocation set = fix;
		final BDLocation location = set == null ? new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null)
				: option.needAddress ? set
				: new BDLocation(set.getLocType(), set.getLatitude(), set.getLongitude(), null, null);
		final List<BDLocationListener> targets;
		synchronized (this) {
			targets = new ArrayList<BDLocationListener>(listeners);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	// ---- hooks for the start and tests ----

	public static void setFix(double latitude, double longitude, String city, String addr) {
		fix = new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, city, addr);
	}

	public static void clearFix() {
		fix = null;
	}
}
