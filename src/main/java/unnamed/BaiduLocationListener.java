/*
 * Turns each Baidu location callback into an android.location.Location held in static
 * AldedorApplication fields. Any code that reads lastLocation then sees the newest result, whether
 * or not the fix succeeded.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import cn.aldedor.androidApp.app.AldedorApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 接收百度定位结果，存入AldedorApplication.lastLocation：provider为城市名，extras的location_non为街道。
 * 定位失败时经纬度为0。每次结果都结束等待（awaitingLocation置为false）。
 */
public class BaiduLocationListener implements BDLocationListener {

	public BaiduLocationListener(AldedorApplication app) {
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// The city is used as the Location provider, and a null city becomes the empty string.
		Location location = new Location(bdLocation.getCity() == null ? "" : bdLocation.getCity());
		// Coordinates are copied only for GPS or network fixes. Every other type keeps the
		// Location default of 0,0, and the street is still attached.
		if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
				|| bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
			location.setLatitude(bdLocation.getLatitude());
			location.setLongitude(bdLocation.getLongitude());
		}
		Bundle extras = new Bundle();
		extras.putString("location_non", bdLocation.getStreet());
		location.setExtras(extras);
		AldedorApplication.lastLocation = location;
		// This is set after lastLocation is assigned, so the flag drops only once the new Location
		// is in place.
		AldedorApplication.awaitingLocation = false;
	}
}
