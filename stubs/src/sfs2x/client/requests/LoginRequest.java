// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.requests;

/** The password is not checked: the stand-in has no server behind it. */
public class LoginRequest {
	private final String userName;
	private final String zoneName;

	public LoginRequest(String userName, String password, String zoneName) {
		this.userName = userName;
		this.zoneName = zoneName;
	}

	public String getUserName() {
		return userName;
	}

	public String getZoneName() {
		return zoneName;
	}
}
