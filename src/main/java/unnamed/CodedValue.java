/*
 * Single-method contract for values that expose an int code, so a code can be mapped back to its
 * value.
 */
package unnamed;

/**
 * A value known by a numeric code, as Platform.fromCode reads it back.
 */
public interface CodedValue {
	int getCode();
}
