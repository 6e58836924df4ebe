/*
 * Holds one OAuth access token as public mutable fields: its type, refresh token, MAC key and
 * algorithm, scope, lifetime and request time. toString prints every field, token values included.
 */
package unnamed;

public class AccessToken {
	
	public enum TokenType {
		Bearer,
		MAC
	}

	public TokenType type;
	public String accessToken;
	public String refreshToken;
	public String macKey;
	public String macAlgorithm;
	public String accessScope;
	public long expiresIn;

	public long requestTime;

	@Override
	public String toString() {
		return "AccessToken [type=" + type + ", accessToken=" + accessToken
				+ ", refreshToken=" + refreshToken + ", macKey=" + macKey
				+ ", macAlgorithm=" + macAlgorithm + "accessScope="
				+ accessScope + ", expiresIn=" + expiresIn + "requestTime="
				+ requestTime + "]";
	}

}
