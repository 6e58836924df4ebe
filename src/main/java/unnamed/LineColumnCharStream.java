/*
 * Buffers characters from a Reader in a circular array and records the line and column of each
 * character when it is first read. A lexer pulls characters with readChar, marks a token start
 * with beginToken, steps back with backup, and then reads the token's text and its begin and end
 * positions. bufferPos is the last character handed out and tokenStart the first character of the
 * current token. available ends the filled data and bufferLimit ends the region a read may fill.
 * backup only moves bufferPos back and counts pendingBackup, so later readChar calls replay
 * buffered characters without recomputing their positions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Character stream that tracks line and column positions.
 */
public class LineColumnCharStream {
    public static final boolean DEBUG_MODE = false;
    /**
     * Starts at -1 so the first readChar moves it to index 0.
     */
    public int bufferPos = -1;
    protected int column = 0;
    protected int line = 1;
    protected boolean prevCharIsCR = false;
    protected boolean prevCharIsLF = false;
    protected int available = 0;
    int bufferSize;
    int tokenStart;
    int bufferLimit;
    protected Reader inputReader;
    protected char[] buffer;
    protected int[] bufferLine;
    protected int[] bufferColumn;

    public LineColumnCharStream(Reader inputReader, int startLine, int startColumn, int bufferSize) {
        this.inputReader = inputReader;
        this.line = startLine;
        // Stored one below the start because updateLineColumn increments before recording, so a
        // start column of 1 records 1 for the first character.
        this.column = startColumn - 1;
        this.bufferSize = bufferSize;
        this.bufferLimit = bufferSize;
        this.buffer = new char[bufferSize];
        this.bufferLine = new int[bufferSize];
        this.bufferColumn = new int[bufferSize];
    }

    protected void setTabSize(int tabSize) {
        this.tabSize = tabSize;
    }

    /**
     * The argument is ignored, so every position gets the same tab size.
     */
    protected int getTabSize(int i) {
        return tabSize;
    }
    /**
     * Grows the three parallel arrays by 2048 and moves the current token to index 0 so it stays
     * contiguous. With wrapAround the token runs from tokenStart to the old end and continues from
     * 0 to bufferPos, so both pieces are copied in order. For example, size 4096, tokenStart 4000
     * and bufferPos 50 copy 96 chars and then 50, and bufferPos becomes 146. Without wrapping only
     * the tail from tokenStart is copied, and positions shift down by tokenStart. Any copy failure
     * is rethrown as an Error.
     */
    protected void expandBuffer(boolean wrapAround) {
        char[] newBuffer = new char[bufferSize + 2048];
        int[] newBufferLine = new int[bufferSize + 2048];
        int[] newBufferColumn = new int[bufferSize + 2048];
        try {
            if (wrapAround) {
                System.arraycopy(buffer, tokenStart, newBuffer, 0, bufferSize - tokenStart);
                System.arraycopy(buffer, 0, newBuffer, bufferSize - tokenStart, bufferPos);
                buffer = newBuffer;

                System.arraycopy(bufferLine, tokenStart, newBufferLine, 0, bufferSize - tokenStart);
                System.arraycopy(bufferLine, 0, newBufferLine, bufferSize - tokenStart, bufferPos);
                bufferLine = newBufferLine;

                System.arraycopy(bufferColumn, tokenStart, newBufferColumn, 0, bufferSize - tokenStart);
                System.arraycopy(bufferColumn, 0, newBufferColumn, bufferSize - tokenStart, bufferPos);
                bufferColumn = newBufferColumn;

                available = (bufferPos += (bufferSize - tokenStart));
            } else {
                System.arraycopy(buffer, tokenStart, newBuffer, 0, bufferSize - tokenStart);
                buffer = newBuffer;

                System.arraycopy(bufferLine, tokenStart, newBufferLine, 0, bufferSize - tokenStart);
                bufferLine = newBufferLine;

                System.arraycopy(bufferColumn, tokenStart, newBufferColumn, 0, bufferSize - tokenStart);
                bufferColumn = newBufferColumn;

                available = (bufferPos -= tokenStart);
            }
        } catch (Throwable t) {
            throw new Error(t.getMessage());
        }
        // Updated only after copying, because the copies above use the old size.
        bufferSize += 2048;
        bufferLimit = bufferSize;
        tokenStart = 0;
    }

    /**
     * Runs when bufferPos has passed the filled data. If the fillable region is full, it picks
     * where the next read may go without overwriting the token in progress. When filled to the
     * array end, it wraps to 0 and may fill up to tokenStart if the token starts past 2048, wraps
     * freely if no token is marked, and otherwise grows the buffer. When already wrapped, it
     * reopens up to the end if the token now starts below the limit. It grows with wrapping if
     * fewer than 2048 slots lie before the token, and else extends the limit to tokenStart.
     */
    protected void fillBuffer() throws IOException {
        if (available == bufferLimit) {
            if (bufferLimit == bufferSize) {
                if (tokenStart > 2048) {
                    bufferPos = 0;
                    available = 0;
                    bufferLimit = tokenStart;
                } else if (tokenStart < 0) {
                    bufferPos = 0;
                    available = 0;
                } else {
                    expandBuffer(false);
                }
            } else if (bufferLimit > tokenStart) {
                bufferLimit = bufferSize;
            } else if ((tokenStart - bufferLimit) < 2048) {
                expandBuffer(true);
            } else {
                bufferLimit = tokenStart;
            }
        }
        int i;
        try {
            // A read may return fewer chars than asked; only the count actually read is added to
            // available.
            i = inputReader.read(buffer, available, bufferLimit - available);
            // End of input closes the reader and surfaces as an IOException to the caller of
            // readChar.
            if (i == -1) {
                inputReader.close();
                throw new IOException();
            } else {
                available += i;
            }
        } catch (IOException e) {
            // undo the position advance made by readChar before rethrowing
            bufferPos--;
            // Adds no pending characters but wraps a bufferPos of -1 around to the last slot.
            backup(0);
            // If beginToken was reading the first character, tokenStart is pinned to the current
            // slot so the begin getters and getImage still get a valid index.
            if (tokenStart == -1) {
                tokenStart = bufferPos;
            }
            throw e;
        }
    }
    /**
     * tokenStart is -1 during the read so fillBuffer sees no token in progress and may wrap
     * freely; afterwards it points at the returned character.
     */
    public char beginToken() throws IOException {
        tokenStart = -1;
        char ret = readChar();
        tokenStart = bufferPos;
        return ret;
    }
    protected int tabSize = 8;

    /**
     * A line break takes effect on the character after it. After an LF, or after a CR not followed
     * by LF, line rises by one and column resets to 1. A CR LF pair counts once, because the LF
     * after a CR only sets the LF flag. A tab moves to the end of its tab stop: reached at column
     * 3 with size 8, the column becomes 2 + (8 - 2) = 8, so the next character lands on 9.
     */
    protected void updateLineColumn(char c) {
        column++;
        if (prevCharIsLF) {
            prevCharIsLF = false;
            line += (column = 1);
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else {
                line += (column = 1);
            }
        }
        switch (c) {
            case '\r':
                prevCharIsCR = true;
                break;
            case '\n':
                prevCharIsLF = true;
                break;
            case '\t':
                column--;
                column += (tabSize - (column % tabSize));
                break;
        }
        bufferLine[bufferPos] = line;
        bufferColumn[bufferPos] = column;
    }
    /**
     * Backed-up characters are replayed with their stored positions, wrapping at bufferSize.
     * Otherwise the position advances, the buffer is refilled once past available, and the new
     * character's position is recorded.
     */
    public char readChar() throws IOException {
        char c;
        if (pendingBackup > 0) {
            pendingBackup--;
            if (++bufferPos == bufferSize) {
                bufferPos = 0;
            }
            c = buffer[bufferPos];
        } else {
            if (++bufferPos >= available) {
                fillBuffer();
            }
            c = buffer[bufferPos];
            updateLineColumn(c);
        }
        return c;
    }
    @Deprecated
    public int getColumn() {
        return bufferColumn[bufferPos];
    }
    @Deprecated
    public int getLine() {
        return bufferLine[bufferPos];
    }
    public int getEndColumn() {
        return bufferColumn[bufferPos];
    }
    public int getEndLine() {
        return bufferLine[bufferPos];
    }
    /**
     * Valid only after beginToken has set tokenStart to a slot index.
     */
    public int getBeginColumn() {
        return bufferColumn[tokenStart];
    }
    public int getBeginLine() {
        return bufferLine[tokenStart];
    }
    protected int pendingBackup = 0;
    /**
     * The next amount readChar calls return these characters again; a negative result wraps by
     * adding bufferSize.
     */
    public void backup(int amount) {
        pendingBackup += amount;
        if ((bufferPos -= amount) < 0) {
            bufferPos += bufferSize;
        }
    }

    public LineColumnCharStream(Reader reader, int line, int column) {
        this(reader, line, column, 4096);
    }
    public LineColumnCharStream(Reader reader) {
        this(reader, 1, 1, 4096);
    }
    /**
     * Reuses the arrays when the requested size equals their current length; otherwise it
     * reallocates them. Either way it resets positions and flags to those of a fresh stream.
     */
    public void reInit(Reader reader, int line, int column, int bufferSize) {
        this.inputReader = reader;
        this.line = line;
        this.column = column - 1;
        if ((this.buffer == null) || (bufferSize != this.buffer.length)) {
            this.bufferSize = bufferSize;
            this.bufferLimit = bufferSize;
            this.buffer = new char[bufferSize];
            this.bufferLine = new int[bufferSize];
            this.bufferColumn = new int[bufferSize];
        }
        this.prevCharIsLF = this.prevCharIsCR = false;
        this.available = this.pendingBackup = 0;
        this.tokenStart = 0;
        this.bufferPos = -1;
    }
    public void reInit(Reader reader, int line, int column) {
        reInit(reader, line, column, 4096);
    }
    public void reInit(Reader reader) {
        reInit(reader, 1, 1, 4096);
    }
    /**
     * A null encoding falls back to the platform default charset.
     */
    public LineColumnCharStream(InputStream stream, String encoding, int line, int column, int bufferSize) throws UnsupportedEncodingException {
        this(encoding == null ? new InputStreamReader(stream) : new InputStreamReader(stream, encoding), line, column, bufferSize);
    }
    public LineColumnCharStream(InputStream stream, int line, int column, int bufferSize) {
        this(new InputStreamReader(stream), line, column, bufferSize);
    }
    public LineColumnCharStream(InputStream stream, String encoding, int line, int column) throws UnsupportedEncodingException {
        this(stream, encoding, line, column, 4096);
    }
    public LineColumnCharStream(InputStream stream, int line, int column) {
        this(stream, line, column, 4096);
    }
    public LineColumnCharStream(InputStream stream, String encoding) throws UnsupportedEncodingException {
        this(stream, encoding, 1, 1, 4096);
    }
    public LineColumnCharStream(InputStream stream) {
        this(stream, 1, 1, 4096);
    }
    public void reInit(InputStream stream, String encoding, int line, int column, int bufferSize) throws UnsupportedEncodingException {
        reInit(encoding == null ? new InputStreamReader(stream) : new InputStreamReader(stream, encoding), line, column, bufferSize);
    }
    public void reInit(InputStream stream, int line, int column, int bufferSize) {
        reInit(new InputStreamReader(stream), line, column, bufferSize);
    }
    public void reInit(InputStream stream, String encoding) throws UnsupportedEncodingException {
        reInit(stream, encoding, 1, 1, 4096);
    }
    public void reInit(InputStream stream) {
        reInit(stream, 1, 1, 4096);
    }
    public void reInit(InputStream stream, String encoding, int line, int column) throws UnsupportedEncodingException {
        reInit(stream, encoding, line, column, 4096);
    }
    public void reInit(InputStream stream, int line, int column) {
        reInit(stream, line, column, 4096);
    }
    /**
     * Text runs from tokenStart to bufferPos inclusive, joining tail and head when the token
     * wraps. For example, size 4096, tokenStart 4090 and bufferPos 3 give 6 + 4 = 10 chars.
     */
    public String getImage() {
        if (bufferPos >= tokenStart) {
            return new String(buffer, tokenStart, bufferPos - tokenStart + 1);
        } else {
            return new String(buffer, tokenStart, bufferSize - tokenStart) + new String(buffer, 0, bufferPos + 1);
        }
    }
    /**
     * Returns the last len characters ending at bufferPos. If fewer than len lie at or before it,
     * the rest comes from the array end: bufferPos 2 and len 5 take 2 chars from bufferSize-2,
     * then 3 from index 0.
     */
    public char[] getSuffix(int len) {
        char[] ret = new char[len];
        if ((bufferPos + 1) >= len) {
            System.arraycopy(buffer, bufferPos - len + 1, ret, 0, len);
        } else {
            System.arraycopy(buffer, bufferSize - (len - bufferPos - 1), ret, 0, len - bufferPos - 1);
            System.arraycopy(buffer, 0, ret, len - bufferPos - 1, bufferPos + 1);
        }
        return ret;
    }
    /**
     * After this, every read or position getter throws NullPointerException.
     */
    public void done() {
        buffer = null;
        bufferLine = null;
        bufferColumn = null;
    }
    /**
     * Rewrites the stored positions of the current token, backed-up characters included, so that
     * it starts at newLine and newCol. The first loop walks the token's first line and keeps
     * column offsets relative to newCol, so columns 10, 11 and 12 become 1, 2 and 3. After the
     * first line change, later characters only get consecutive line numbers wherever the original
     * line changes. line and column then continue from the last slot touched.
     */
    public void adjustBeginLineColumns(int newLine, int newCol) {
        int start = tokenStart;
        int len;
        if (bufferPos >= tokenStart) {
            len = bufferPos - tokenStart + pendingBackup + 1;
        } else {
            len = bufferSize - tokenStart + bufferPos + 1 + pendingBackup;
        }
        int i = 0;
        int j = 0;
        int nextColDiff = 0;
        int columnDiff = 0;
        while (i < len && bufferLine[j = start % bufferSize] == bufferLine[++start % bufferSize]) {
            bufferLine[j] = newLine;
            nextColDiff = columnDiff + bufferColumn[start % bufferSize] - bufferColumn[j];
            bufferColumn[j] = newCol + columnDiff;
            columnDiff = nextColDiff;
            i++;
        }
        if (i < len) {
            bufferLine[j] = newLine++;
            bufferColumn[j] = newCol + columnDiff;
            while (i++ < len) {
                if (bufferLine[j = start % bufferSize] != bufferLine[++start % bufferSize]) {
                    bufferLine[j] = newLine++;
                } else {
                    bufferLine[j] = newLine;
                }
            }
        }
        line = bufferLine[j];
        column = bufferColumn[j];
    }
}
