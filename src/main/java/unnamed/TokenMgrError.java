/*
 * An unchecked Error that carries a lexical-error message; the second constructor builds that
 * message from the scan position.
 */
package unnamed;

/**
 * Thrown by TokenScanner on a character it cannot scan or a lexical state that does not exist.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	/**
	 * reason: 0 lexical error, 2 invalid lexical state (as TokenScanner passes it); the message
	 * already tells which.
	 */
	public TokenMgrError(String message, int reason) {
		super(message);
	}

	public TokenMgrError(boolean eofSeen, int lexState, int line, int col, String after, char curChar, int reason) {
		// At end of input the message shows <EOF>; otherwise it shows the character in quotes and
		// then its code, so 'x' gives "x" (120).
		this("Lexical error at line " + line + ", column " + col + ".  Encountered: "
				+ (eofSeen ? "<EOF> " : "\"" + curChar + "\" (" + (int) curChar + "), ")
				+ "after : \"" + after + "\"", reason);
	}
}
