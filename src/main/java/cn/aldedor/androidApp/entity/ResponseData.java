/*
 * Generic response envelope; data is an untyped Object, so callers must cast or re-map it, and
 * toString prints all three fields.
 */
package cn.aldedor.androidApp.entity;

/** 服务器返回的统一格式：{"status","msg","data"} */
public class ResponseData {
	private String status;
	private String msg;
	private Object data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ResponseData [status=" + status + ", msg=" + msg + ", data=" + data + "]";
	}
}
