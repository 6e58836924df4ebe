/*
 * Splits template text into tokens for TemplateParser. A dollar sign, one or more ASCII letters,
 * digits or underscores, and a closing dollar sign form kind 4, and a single @ forms kind 8. Every
 * other character becomes a one-character kind 9 token, and end of input gives kind 0.
 * getNextToken drops tabs, line feeds and carriage returns, then runs the state machine in
 * jjMoveNfaLoop over characters from inputStream. It keeps the end of the longest match found and
 * pushes back anything read beyond it.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

public class TokenScanner implements ParserConstants {
    public PrintStream debugStream = System.out;

    public void setDebugStream(PrintStream ds) {
        debugStream = ds;
    }

    private final int jjStopAtPos(int pos, long kindToMatch) {
        return -1;
    }

    private final int jjMoveNfa(int pos, long active) {
        return jjMoveNfaLoop(jjStopAtPos(pos, active), pos + 1);
    }

    private int jjStartNfa(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    private int jjMoveStringLiteralDfa() {
        return jjMoveNfaLoop(0, 0);
    }

    int jjnewStateCnt;
    int jjround;
    int jjmatchedPos;
    int jjmatchedKind;

    /**
     * Runs the state machine from the current character. Each round reads states from one half of
     * jjstateSet (indexes 0-3 or 4-7) and writes their successors into the other half, and
     * startsAt and jjnewStateCnt swap the halves. The loop returns the count of characters read
     * once a round adds no states or input ends.
     */
    private int jjMoveNfaLoop(int startingState, int startingPos) {
        int startsAt = 0;
        jjnewStateCnt = 4;
        int j = 1;
        jjstateSet[0] = startingState;
        int curPos = startingPos;
        int kind = 0x7fffffff;
        for (; ; ) {
            // When the round counter nears overflow, the stamps are reset so a wrapped value
            // cannot equal a stale jjrounds entry.
            if (++jjround == 0x7fffffff) {
                reInitRounds();
            }
            if (curChar < 64) {
                long l = 1L << curChar;
                do {
                    // State 0 is the start, state 1 is inside a name after the opening dollar
                    // sign, and state 2 is ready to accept the closing dollar sign.
                    switch (jjstateSet[--j]) {
                        case 0:
                            if (curChar == 36) {
                                addUnique(1);
                            }
                            break;
                        case 1:
                            // digits
                            if ((0x3ff000000000000L & l) != 0L) {
                                addTwo(1, 2);
                            }
                            break;
                        case 2:
                            if (curChar == 36 && kind > 4) {
                                kind = 4;
                            }
                            break;
                        default:
                            break;
                    }
                } while (j != startsAt);
            } else if (curChar < 128) {
                // For codes 64 to 127, the mask bit is the code minus 64: bits 1-26 are A-Z, bit
                // 31 is the underscore, and bits 33-58 are a-z.
                long l = 1L << (curChar & 077);
                do {
                    switch (jjstateSet[--j]) {
                        case 0:
                            if (curChar == 64) {
                                kind = 8;
                            }
                            break;
                        case 1:
                            // letters and underscore
                            if ((0x7fffffe87fffffeL & l) != 0L) {
                                addAll(0, 1);
                            }
                            break;
                        default:
                            break;
                    }
                } while (j != startsAt);
            } else {
                // Characters at 128 and above match no state, so they end any name and become
                // plain text.
                do {
                    int state = jjstateSet[--j];
                } while (j != startsAt);
            }
            if (kind != 0x7fffffff) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            ++curPos;
            j = jjnewStateCnt;
            jjnewStateCnt = startsAt;
            // Example for $ab$: the rounds hold states {0}, {1}, {1,2} and {1,2}. The final dollar
            // sign gives kind 4 at offset 3, after which no states remain and 4 is returned.
            startsAt = 4 - startsAt;
            if (j == startsAt) {
                return curPos;
            }
            try {
                curChar = inputStream.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    static final int[] nextStates = {0x1, 0x2,};
    static final long[] tokenKindMasks = {0x311,};
    static final long[] skipKindMasks = {0xe,};

    /**
     * Builds the token from jjmatchedKind. The empty literal for kind 0 gives end of input an
     * empty image; every other kind takes its matched text, plus begin and end line and column,
     * from inputStream.
     */
    protected Token jjFillToken() {
        String curTokenImage = literalImages[jjmatchedKind];
        String im = curTokenImage == null ? inputStream.getImage() : curTokenImage;
        int beginLine = inputStream.getBeginLine();
        int beginColumn = inputStream.getBeginColumn();
        int endLine = inputStream.getEndLine();
        int endColumn = inputStream.getEndColumn();
        Token t = Token.newToken(jjmatchedKind, im);
        t.beginLine = beginLine;
        t.endLine = endLine;
        t.beginColumn = beginColumn;
        t.endColumn = endColumn;
        return t;
    }

    int curLexState = 0;
    int defaultLexState = 0;

    public Token getNextToken() {
        int curPos;
        EOFLoop:
        for (; ; ) {

            try {
                // An IOException from beginToken is taken as end of input and returns a kind-0
                // token.
                curChar = inputStream.beginToken();
            } catch (IOException e) {
                jjmatchedKind = 0;
                return jjFillToken();
            }

            // skip tab, line feed and carriage return
            try {
                // Tabs, line feeds and carriage returns (bits 9, 10 and 13 of 0x2600) never reach
                // a token, so they disappear from the template output. Spaces are kept as text.
                inputStream.backup(0);
                while (curChar <= 13 && (0x2600L & (1L << curChar)) != 0L) {
                    curChar = inputStream.beginToken();
                }
            } catch (IOException e1) {
                continue EOFLoop;
            }

            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa();
            // With no match, jjmatchedPos stays 0 and jjmatchedKind keeps its sentinel, so the
            // first character alone becomes kind 9. For example, $a followed by a space yields a
            // lone $ text token, and the a is rescanned next.
            if (jjmatchedPos == 0 && jjmatchedKind > 9) {
                jjmatchedKind = 9;
            }

            if (jjmatchedKind == 0x7fffffff) {
                int error_line = inputStream.getEndLine();
                int error_column = inputStream.getEndColumn();
                String error_after = null;
                boolean EOFSeen = false;
                try {
                    inputStream.readChar();
                    inputStream.backup(1);
                } catch (IOException e1) {
                    EOFSeen = true;
                    error_after = curPos <= 1 ? "" : inputStream.getImage();
                    if (curChar == '\n' || curChar == '\r') {
                        error_line++;
                        error_column = 0;
                    } else
                        error_column++;
                }
                if (!EOFSeen) {
                    inputStream.backup(1);
                    error_after = curPos <= 1 ? "" : inputStream.getImage();
                }
                throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
            }
            if (jjmatchedPos + 1 < curPos)
                inputStream.backup(curPos - jjmatchedPos - 1);
            // tokenKindMasks 0x311 has bits 0, 4, 8 and 9, so only those kinds are returned; any
            // other kind is skipped and scanning restarts.
            if ((tokenKindMasks[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
                return jjFillToken();
            } else {
                continue EOFLoop;
            }
        }
    }

    private final int[] jjrounds = new int[4];
    private final int[] jjstateSet = new int[8];

    protected char curChar;

    public TokenScanner(LineColumnCharStream stream) {
        inputStream = stream;
    }

    public TokenScanner(LineColumnCharStream stream, int lexState) {
        this(stream);
        SwitchTo(lexState);
    }

    public void reInit(LineColumnCharStream stream) {
        jjnewStateCnt = 0;
        jjmatchedPos = 0;
        curLexState = defaultLexState;
        inputStream = stream;
        reInitRounds();
    }

    private void reInitRounds() {
        int i;
        // Starts the rounds one above the minimum int while every stamp holds the minimum, so no
        // stale stamp can equal the next round.
        jjround = -2147483647;
        for (i = 4; i-- > 0; )
            jjrounds[i] = 0x80000000;
    }

    public void reInit(LineColumnCharStream stream, int lexState) {
        reInit(stream);
        SwitchTo(lexState);
    }

    /**
     * Only lexical state 0, DEFAULT, exists; any other value throws TokenMgrError with code 2.
     */
    public void SwitchTo(int lexState) {
        if (lexState >= 1 || lexState < 0)
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
        else
            curLexState = lexState;
    }

    protected LineColumnCharStream inputStream;

    /**
     * Adds a state to the next list at most once per round, using jjrounds as a per-state stamp of
     * the round in which it was last added.
     */
    private void addUnique(int state) {
        if (jjrounds[state] != jjround) {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Pushes states 1 and 2, the values in nextStates, without the duplicate check that
     * addUnique applies.
     */
    private void addAll(int start, int end) {
        do {
            jjstateSet[jjnewStateCnt++] = nextStates[start];
        } while (start++ != end);
    }

    private void addTwo(int state1, int state2) {
        addUnique(state1);
        addUnique(state2);
    }

    public static final String[] lexicalStates = {
            "DEFAULT",
    };
    public static final String[] literalImages = {
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
    };
}
