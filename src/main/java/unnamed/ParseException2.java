/*
 * Exception for template parse errors. The three-argument form builds a message from the token
 * after the last one read, that token's line and column, and the printable names of every expected
 * token kind.
 */
package unnamed;

/**
 * Thrown by TemplateParser when the template breaks the grammar, e.g. an unclosed @ section.
 */
public class ParseException2 extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument form leaves the message null.
	 */
	public ParseException2() {
		super();
	}

	/**
	 * currentToken is the last token read; the message names the one after it and the kinds
	 * that were expected there.
	 */
	public ParseException2(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
		super(message(currentToken, expectedTokenSequences, tokenImage));
	}

	private static String message(Token currentToken, int[][] expected, String[] tokenImage) {
		Token next = currentToken.next;
		StringBuilder text = new StringBuilder("Encountered ");
		// Kind 0 is end of input, which has no image, so the table entry is printed instead of
		// quoted text.
		text.append(next.kind == 0 ? tokenImage[0] : "\"" + next.image + "\"");
		text.append(" at line ").append(next.beginLine).append(", column ").append(next.beginColumn);
		text.append(". Was expecting one of:");
		// Expected kinds from all sequences are flattened in order. Example: the sequences {4} and
		// {8} with the ParserConstants table append <VARIABLE> and "@".
		for (int[] sequence : expected) {
			for (int kind : sequence) {
				text.append(' ').append(tokenImage[kind]);
			}
		}
		return text.toString();
	}
}
