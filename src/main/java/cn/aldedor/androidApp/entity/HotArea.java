/*
 * Delivery area mapped from the server's hotAreaList: pguid identifies it, areaName labels it, and
 * zoneName can only be read, since it has no setter.
 */
package cn.aldedor.androidApp.entity;

/**
 * 热点区域（配送商圈），由服务器的hotAreaList映射
 */
public class HotArea {
	private String pguid;
	private String areaName;
	private String zoneName;// 所属片区

	public String getPguid() {
		return pguid;
	}

	public void setPguid(String pguid) {
		this.pguid = pguid;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getZoneName() {
		return zoneName;
	}
}
