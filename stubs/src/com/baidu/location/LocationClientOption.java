// Stand-in for the Baidu location SDK (com.baidu.location), not the real SDK: only the members the app calls.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	/**
	 * Ignored here: every fix is the one setFix() gave.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	/** The stand-in's fixes are already given in the caller's coordinates. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
