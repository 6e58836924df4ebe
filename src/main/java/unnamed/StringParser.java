/*
 * Contract for checking a string and turning it into an Integer.
 */
package unnamed;

public interface StringParser {
    boolean isValid(String value);

    Integer toInteger(String value);
}
