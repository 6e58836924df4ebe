/*
 * Enumerates client platforms, each with a fixed integer code that getCode returns and fromCode
 * maps back.
 */
package unnamed;

public enum Platform implements CodedValue{
	ANDROID (0x00),
	IOS (0x01),
	WINDOWS_PHONE (0x02),
	WINDOWS_RT (0x03);
	
	private final int code;
	
	private Platform(int code){
		this.code = code;
	}
	
	@Override
	public int getCode(){
		return this.code;
	}
	
	/**
	 * A code that matches no case falls through the switch and yields null.
	 */
	public static Platform fromCode(int code){
		Platform platform = null;
		switch(code){
		case 0x00:
			platform = ANDROID;
			break;
		case 0x01:
			platform = IOS;
			break;
		case 0x02:
			platform = WINDOWS_PHONE;
			break;
		case 0x03:
			platform = WINDOWS_RT;
			break;
		}
		return platform;
	}
}
