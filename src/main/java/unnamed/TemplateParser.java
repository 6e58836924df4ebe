/*
 * Expands a text template against an input object. Each $name$ token is replaced by the JSON
 * encoding of the input's property of that name, and plain characters are copied. Text between two
 * @ markers is dropped unless its final variable resolves to a non-empty value other than "null".
 * Tokens come from TokenScanner through a linked lookahead chain that hangs off lastToken, and
 * kind caches the kind of the next token. Call withInput before parseAll, which drives
 * parseMultiline and parseVariable. The reset methods clear all lookahead state so one parser can
 * serve another template.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TemplateParser implements ParserConstants {

    public TokenScanner tokenManager;

    public Token nextToken;
    
    private int[] expectedTokens;
    
    private Object input = null;
    
    /**
     * Holds one slot per choice point: 0 and 1 in parseAll, 2 and 3 in parseMultiline. Each slot
     * records the position where that point last failed or ended, and generateParseException adds
     * a point's choiceMasks entry when its slot equals the current position.
     */
    private final int[] tokenRecord = new int[4];
    
    private List<int[]> expectedList = new ArrayList<int[]>();

    private int lastKind = -1;
    
    private static int[] choiceMasks;

    LineColumnCharStream charStream;

    /**
     * Last consumed token, starting as an empty Token whose next links form the lookahead chain.
     */
    public Token lastToken;

    /**
     * Cached kind of the token after lastToken, or -1 when it must be looked up again after a
     * consume.
     */
    private int kind;

    private int position;

    static {
        initChoiceMasks();
    }

    public TemplateParser(InputStream stream, String encoding) {
        try {
            charStream = new LineColumnCharStream(stream, encoding, 1, 1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        tokenManager = new TokenScanner(charStream);
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    public TemplateParser(Reader reader) {
        charStream = new LineColumnCharStream(reader, 1, 1);
        tokenManager = new TokenScanner(charStream);
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    public TemplateParser(TokenScanner tokenManager) {
        this.tokenManager = tokenManager;
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    /**
     * Sets the object that variables are read from and returns this, so
     * parser.withInput(obj).parseAll() works in one expression.
     */
    public TemplateParser withInput(Object input) {
        this.input = input;
        return this;
    }
    
    public final StringBuffer parseAll() throws ParseException2 {

        // For the template Hi $name$, the tokens are H, i and a space (each kind 9), then $name$
        // (kind 4), then end of input. The output is "Hi " followed by the encoded name property.
        StringBuffer resultBuff = new StringBuffer();
        StringBuffer block = new StringBuffer();
        
        while (true) {
            // The scanner returns only kinds 0, 4, 8 and 9, so the default branch is reached at
            // end of input (kind 0), which ends the loop.
            switch (((kind == -1) ? fetchKind() : kind)) {
            case 4:
            case 8:
            case 9:
                
                switch (((kind == -1) ? fetchKind() : kind)) {
                case 4:
                    // variable
                    block = parseVariable();
                    if (block.length() != 0) {
                        resultBuff.append(block.toString());
                        block = new StringBuffer();
                    }
                    break;
                case 8:
                    // multiline block
                    block = parseMultiline();
                    // A dropped block comes back empty, so the whole @...@ span leaves no trace in
                    // the output.
                    if (block.length() != 0) {
                        resultBuff.append(block.toString());
                        block = new StringBuffer();
                    }
                    break;
                case 9:
                    // plain text
                    Token plainTextToken = consumeToken(9);
                    // The scanner emits unmatched input one character at a time, so plain text is
                    // copied one token per character.
                    block.append(plainTextToken.image);
                    resultBuff.append(block.toString());
                    block = new StringBuffer();
                    break;
                default:
                    tokenRecord[1] = position;
                    consumeToken(-1);
                    throw new ParseException2();}
                break;
            default:
                tokenRecord[0] = position;
                return resultBuff;
            }
        }
        
    }

    /**
     * Parses an opening @, then one or more variables or text characters, then a closing @. block
     * keeps only the most recent parseVariable result, so the keep test looks at the final
     * variable alone. A block with no variable is always dropped.
     */
    public final StringBuffer parseMultiline() throws ParseException2 {

        StringBuffer resultBuff = new StringBuffer();
        StringBuffer block = new StringBuffer();
        Token multilineToken = null;

        consumeToken(8);
        while (true) {
            switch (((kind == -1) ? fetchKind() : kind)) {
            case 4:
                
                block = parseVariable();
                resultBuff.append(block.toString());
                break;
            case 9:
                multilineToken = consumeToken(9);
                resultBuff.append(multilineToken.image);
                break;
            // consumeToken(-1) can match no kind, so it throws here with kinds 4 and 9 expected.
            // Those come from choiceMasks[2], because tokenRecord[2] equals position; an empty @@
            // fails this way.
            default:
                tokenRecord[2] = position;
                consumeToken(-1);
                throw new ParseException2();}
            switch (((kind == -1) ? fetchKind() : kind)) {
            case 9:
            case 4:
                break;
            default:
                tokenRecord[3] = position;
                // A missing closing @ fails here. At end of input the error lists kinds 4, 8 and
                // 9: 8 from lastKind, and 4 and 9 from choiceMasks[3].
                consumeToken(8);
                // the block is kept only when its last variable has a non-empty, non-"null" value
                {if ((block != null) && block.length() != 0 && !block.toString().equals("null"))
                    return resultBuff;
                else
                    return new StringBuffer();}
            }
        }
    }

    public final StringBuffer parseVariable() throws ParseException2 {

        StringBuffer resultBuff = new StringBuffer();
        StringBuffer block = new StringBuffer();
        // The scanner forms kind 4 only from a dollar sign, one or more letters, digits or
        // underscores, and a closing dollar sign, so the image looks like $phone$.
        block.append(consumeToken(4).image);
        if (block.length() > 2) {
            String propName = block.toString().replaceAll("\\$", "");
            Object propValue = PropertyReader.getProperty(this.input, propName);
            if (propValue == null) {
                // A missing property writes the literal text null, which parseMultiline treats as
                // empty.
                resultBuff.append("null");
            } else {
                try {
                    String encodedString = JsonFormatter.toJson(propValue);
                    resultBuff.append(encodedString.equals("null") ? null : encodedString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultBuff;
    }

    /**
     * Bit k marks token kind k as acceptable. Entries 0 and 1 (parseAll) allow kinds 4, 8 and 9,
     * which gives 784. Entries 2 and 3 (parseMultiline) allow only 4 and 9, which gives 528.
     */
    private static void initChoiceMasks() {
        choiceMasks = new int[]{
                1 << 8 | 1 << 4 | 1 << 9,
                1 << 8 | 1 << 4 | 1 << 9,
                1 << 4 | 1 << 9,
                1 << 4 | 1 << 9
        };
    }

    public TemplateParser(InputStream stream) {
        this(stream, null);
    }

    public void reset(InputStream stream) {
        reset(stream, null);
    }

    public void reset(InputStream stream, String encoding) {
        try {
            charStream.reInit(stream, encoding, 1, 1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        tokenManager.reInit(charStream);
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    public void reset(Reader reader) {
        charStream.reInit(reader, 1, 1);
        tokenManager.reInit(charStream);
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    public void reset(TokenScanner tokenManager) {
        this.tokenManager = tokenManager;
        lastToken = new Token();
        kind = -1;
        position = 0;
        for (int i = 0; i < 4; i++) {
            tokenRecord[i] = -1;
        }
    }

    /**
     * Takes the next token from the chain, fetching one if needed, and returns it when its kind
     * matches. On a mismatch, lastToken is restored so the token stays in lookahead, and the
     * wanted kind is saved in lastKind before the error is thrown.
     */
    private Token consumeToken(int kind) throws ParseException2 {
        Token oldToken;
        if ((oldToken = lastToken).next != null)
            lastToken = lastToken.next;
        else
            lastToken = lastToken.next = tokenManager.getNextToken();
        this.kind = -1;
        if (lastToken.kind == kind) {
            position++;
            return lastToken;
        }
        lastToken = oldToken;
        lastKind = kind;
        throw generateParseException();
    }

    public final Token advanceToken() {
        if (lastToken.next != null)
            lastToken = lastToken.next;
        else
            lastToken = lastToken.next = tokenManager.getNextToken();
        kind = -1;
        position++;
        return lastToken;
    }

    public final Token getToken(int index) {
        Token t = lastToken;
        for (int i = 0; i < index; i++) {
            if (t.next != null)
                t = t.next;
            else
                t = t.next = tokenManager.getNextToken();
        }
        return t;
    }

    private int fetchKind() {
        if ((nextToken = lastToken.next) == null) {
            kind = (lastToken.next = tokenManager.getNextToken()).kind;
            return kind;
        }
        kind = nextToken.kind;
        return kind;
    }

    /**
     * Builds the expected kinds from two sources: the kind consumeToken wanted, and every kind in
     * the mask of each choice point whose tokenRecord equals position. Each kind becomes a
     * one-element sequence, in ascending order.
     */
    public ParseException2 generateParseException() {
        expectedList.clear();
        boolean[] tokenExpectedSet = new boolean[10];
        if (lastKind >= 0) {
            tokenExpectedSet[lastKind] = true;
            lastKind = -1;
        }
        for (int i = 0; i < 4; i++) {
            if (tokenRecord[i] == position) {
                int choiceMask = choiceMasks[i];
                for (int tokenNo = 0; tokenNo < 32; tokenNo++) {
                    if ((choiceMask & (1 << tokenNo)) != 0) {
                        tokenExpectedSet[tokenNo] = true;
                    }
                }
            }
        }
        for (int tokenNo = 0; tokenNo < 10; tokenNo++) {
            if (tokenExpectedSet[tokenNo]) {
                expectedTokens = new int[1];
                expectedTokens[0] = tokenNo;
                expectedList.add(expectedTokens);
            }
        }
        int[][] expectedTokenSequences = new int[expectedList.size()][];
        for (int i = 0; i < expectedList.size(); i++) {
            expectedTokenSequences[i] = expectedList.get(i);
        }
        return new ParseException2(lastToken, expectedTokenSequences, tokenImage);
    }

    public final void beforeParse() {}

    public final void afterParse() {}
}
