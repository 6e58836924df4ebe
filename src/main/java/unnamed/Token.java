package unnamed;

import java.io.Serializable;

/**
 * Describes the input token stream.
 */
public class Token implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An integer that describes the kind of this token.
     */
    public int kind;

    /** The line number of the first character of this Token. */
    public int beginLine;
    /** The column number of the first character of this Token. */
    public int beginColumn;
    /** The line number of the last character of this Token. */
    public int endLine;
    /** The column number of the last character of this Token. */
    public int endColumn;

    /**
     * The string image of the token.
     */
    public String image;

    /**
     * A reference to the next token.
     */
    public Token next;

    /**
     * A reference to a special token preceding this one.
     */
    public Token specialToken;

    /**
     * Returns the image.
     */
    @Override
    public String toString() {
        // Null when the token was created without an image.
        return image;
    }

    /**
     * Returns a new Token object.
     */
    public static Token newToken(int kind, String image) {
        // Always creates a plain Token, whatever the kind.
        return new Token(kind, image);
    }

    public static Token newToken(int kind) {
        return newToken(kind, null);
    }

    /** the value of the token, default is null. */
    public Object getValue() {
        // This class always returns null. The token carries nothing beyond its image.
        return null;
    }

    /**
     * No-argument constructor
     */
    public Token() {
    }

    /**
     * Constructs a new token for the specified Kind.
     */
    public Token(int kind) {
        // Leaves image null.
        this(kind, null);
    }

    /**
     * Constructs a new token for the specified Image and Kind.
     */
    public Token(int ofKind, String image) {
        this.kind = ofKind;
        this.image = image;
    }
}
