// Stand-in for the Baidu location SDK (com.baidu.location), not the real SDK: only the members the app calls.
package com.baidu.location;

/** One location result; locType 61/161 is a fix, 62 means no fix could be had. */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String addrStr;

	BDLocation(int locType, double latitude, double longitude, String city, String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		// Gives the whole address set by setFix(); Baidu's getStreet() gives the street alone.
		return addrStr;
	}
}
