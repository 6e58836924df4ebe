package unnamed;

/**
 * Token kinds of the template grammar, as TokenScanner produces them: 0 end of input, 4 a
 * $name$ variable, 8 the @ of a section, 9 any other single character. 1-3 are the skipped
 * tab, line feed and carriage return; 5-7 are the parts of a variable and never reach the parser.
 */
public interface ParserConstants {

	/**
	 * Printable form of each kind, used in parse error messages.
	 */
	String[] tokenImage = {
			"<EOF>",
			"\"\\t\"",
			"\"\\n\"",
			"\"\\r\"",
			"<VARIABLE>",
			"\"$\"",
			"<NAME>",
			"\"$\"",
			"\"@\"",
			"<CHAR>",
	};
}
