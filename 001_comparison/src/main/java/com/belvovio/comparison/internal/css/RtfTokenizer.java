package com.belvovio.comparison.internal.css;

import java.io.ByteArrayOutputStream;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.CacheSlots;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

class RtfTokenizer {
    private ByteWriter reader;
    /**
     * Token being filled; processSkipGroup swaps in groupBuffer while skipping, so this token
     * survives.
     */
    private TokenBuffer currentBuffer;
    private TokenBuffer groupBuffer;
    private CacheSlots groupStack;
    private int ucSkip;
    /**
     * Counts down as skipped characters and tokens are consumed; exitSkip zeroes it to end a skip
     * early.
     */
    private int skipCount;
    /**
     * While true, '{' and '}' end the skip and are pushed back instead of being opened or closed
     * as groups.
     */
    private boolean inSkipGroup;
    /**
     * pendingBinaryFix and binaryStart let flushPending rewind over the bytes readNumericArg
     * consumed if the buffer is still marked on the next call.
     */
    private boolean pendingBinaryFix;
    private boolean crlfSeen;
    private int binaryStart;
    private static final KeywordTable ucPrefixMatcher;

    protected RtfTokenizer(ByteWriter source) {
        this.currentBuffer = new TokenBuffer();
        this.groupBuffer = new TokenBuffer();
        this.groupStack = new CacheSlots();
        this.ucSkip = 1;
        this.reader = source;
    }

    /**
     * Reads one token and checks its text with ucPrefixMatcher: result 0 stores the token's
     * integer as the new ucSkip, result 1 runs processSkipGroup, and any other result changes
     * nothing.
     */
    void handleUnicodeSkip() throws Exception {
        this.processToken();
        if (this.currentBuffer.hasContent()) {
            switch(ucPrefixMatcher.matchPrefix(this.currentBuffer.getText())) {
                case 0:
                    this.ucSkip = this.currentBuffer.readInt();
                    return;
                case 1:
                    this.processSkipGroup();
                default:
            }
        }

    }

    /**
     * Consumes raw bytes until the given brace depth drops to zero. A brace counts only when it is
     * not escaped, and a doubled backslash cancels itself. For example, depth 1 with input a{b}c}
     * stops at the last brace, where handleCloseGroup records the close. End of input sets type 5
     * instead.
     */
    final void skipGroup(int depth) throws Exception {
        boolean running = true;
        boolean escaped = false;
        int tokenCount = 0;

        while (running) {
            int ch = this.reader.read();
            ++tokenCount;
            switch(ch) {
                case -1:
                    this.currentBuffer.setType(5);
                    running = false;
                    if (tokenCount > 0) {
                        break;
                    }
                    continue;
                case 92:
                    escaped = !escaped;
                    continue;
                case 123:
                    if (!escaped) {
                        ++depth;
                    }
                    break;
                case 125:
                    if (!escaped) {
                        --depth;
                    }

                    if (depth == 0) {
                        this.handleCloseGroup();
                        running = false;
                    }
                    break;
                default:
                    break;
            }
            escaped = false;
        }

    }

    private void processSkipGroup() throws Exception {
        if (this.ucSkip > 0) {
            TokenBuffer savedBuffer = this.currentBuffer;
            this.currentBuffer = this.groupBuffer;
            this.enterSkip();

            while(this.skipCount > 0) {
                this.processToken();
            }

            this.exitSkip();
            this.currentBuffer = savedBuffer;
        }
    }

    /**
     * First applies any pending rewind, then skips CR and LF and dispatches on the next byte. For
     * plain text the byte is pushed back so the text readers see it.
     */
    private void processToken() throws Exception {
        this.flushPending();

        while(true) {
            switch(this.reader.read()) {
                case -1:
                    this.currentBuffer.setType(5);
                    this.exitSkip();
                    return;
                case 10:
                case 13:
                    break;
                case 92:
                    this.handleEscape();
                    return;
                case 123:
                    this.handleOpenGroup();
                    return;
                case 125:
                    this.handleCloseGroup();
                    return;
                default:
                    this.unreadChar();
                    // After a control word ended in CR LF, a still-marked buffer reads the
                    // following bytes as a numeric argument rather than as plain text.
                    if (this.crlfSeen && this.currentBuffer.isMarked()) {
                        this.readNumericArg();
                    } else {
                        this.readSpecialText();
                    }

                    return;
            }
        }
    }

    /**
     * Rewinds over the bytes appended since the mark plus one more and clears the mark; the
     * pending flag is cleared either way. Example: position 50, buffer length 10 and binaryStart 7
     * seek to 46.
     */
    private void flushPending() throws Exception {
        if (this.pendingBinaryFix && this.currentBuffer.isMarked()) {
            this.reader.seek(this.reader.position() - (long)(this.currentBuffer.length() - this.binaryStart) - 1L);
            this.currentBuffer.setMarked(false);
        }

        this.pendingBinaryFix = false;
    }

    private void readNumericArg() throws Exception {
        this.currentBuffer.mark();
        this.binaryStart = this.currentBuffer.length();
        this.readControlWord(this.reader.read());
        this.pendingBinaryFix = true;
    }

    /**
     * A line break after a backslash becomes \par. \' is pushed back two bytes so readSpecialText
     * decodes the hex pair. The listed symbols * - : \ _ { | } ~ form two-byte escape tokens, and
     * anything else starts a control word.
     */
    private void handleEscape() throws Exception {
        int ch;
        switch(ch = this.reader.read()) {
            case -1:
                this.currentBuffer.setType(5);
                this.exitSkip();
                return;
            case 10:
            case 13:
                this.currentBuffer.appendString("\\par");
                this.decrementSkip();
                return;
            case 39:
                this.unreadChar();
                this.unreadChar();
                this.readSpecialText();
                return;
            case 42:
            case 45:
            case 58:
            case 92:
            case 95:
            case 123:
            case 124:
            case 125:
            case 126:
                this.emitEscapedChar(ch);
                return;
            default:
                this.emitControlWord(ch);
        }
    }

    private void handleOpenGroup() throws Exception {
        if (this.inSkipGroup) {
            this.exitSkip();
            this.unreadChar();
        } else {
            this.currentBuffer.setType(2);
            this.groupStack.push(this.ucSkip);
        }
    }

    /**
     * Restores the ucSkip saved at the matching '{'. With an empty stack, an unmatched '}' keeps
     * the current value.
     */
    private void handleCloseGroup() throws Exception {
        if (this.inSkipGroup) {
            this.exitSkip();
            this.unreadChar();
        } else {
            this.currentBuffer.setType(3);
            if (this.groupStack.getCount() > 0) {
                this.ucSkip = this.groupStack.pop();
            }
        }
    }

    private void emitEscapedChar(int ch) throws Exception {
        this.currentBuffer.setType(1);
        this.currentBuffer.append(92);
        this.currentBuffer.append(ch);
        this.decrementSkip();
    }

    private void emitControlWord(int ch) throws Exception {
        this.currentBuffer.setType(1);
        this.currentBuffer.append(92);
        this.readControlWord(ch);
    }

    /**
     * Appends the name's letters, an optional '-' and the argument digits. The delimiter is pushed
     * back unless it is a space, which RTF treats as part of the control word, or end of input.
     */
    private void readControlWord(int ch) throws Exception {
        int afterNameStart;
        for(; StringChecks.isLetter(ch); ch = this.reader.read()) {
            this.currentBuffer.append(ch);
        }

        afterNameStart = this.currentBuffer.length();
        if (ch == 45) {
            this.currentBuffer.append(ch);
            ch = this.reader.read();
        }

        this.crlfSeen = false;
        // The byte read after the CR is pushed back here, and the CR itself by the delimiter check
        // below.
        if (ch == 13) {
            if (this.reader.read() == 10) {
                this.crlfSeen = true;
            }

            this.unreadChar();
        }

        // a single '.' between digits is kept, a trailing one is pushed back
        int prev;
        for(prev = ch; StringChecks.isDigit(ch) || (char)ch == '.'; ch = this.reader.read()) {
            if ((char)ch != '.') {
                if ((char)prev == '.') {
                    this.currentBuffer.append(46);
                }

                this.currentBuffer.append(ch);
            }

            prev = ch;
        }

        // Example: 12.5 appends 12.5. For 12. followed by a space, both unread calls run, so the
        // next read returns the '.'.
        if ((char)prev == '.') {
            this.unreadChar();
            ch = 46;
        }

        if (ch != 32 && ch != -1) {
            this.unreadChar();
        }

        this.currentBuffer.setLength(this.currentBuffer.length() - afterNameStart);
        // In RTF, \bin is followed by as many raw bytes as its numeric argument.
        if ("\\bin".equals(this.currentBuffer.getText())) {
            this.readBinaryData();
        }

        this.decrementSkip();
    }

    /**
     * Reads up to binLen raw bytes and stops early at end of input; a negative length throws.
     * Initial capacity is capped at 8192, so a huge declared length allocates no more than that up
     * front.
     */
    private void readBinaryData() throws Exception {
        int binLen = this.currentBuffer.readInt();
        if (binLen < 0) {
            throw new IllegalArgumentException("Invalid \\bin length: " + binLen);
        }

        ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(binLen, 8192));
        for (int i = 0; i < binLen; ++i) {
            int b = this.reader.read();
            if (b == -1) {
                break;
            }

            data.write(b);
        }

        this.currentBuffer.setBytes(data.toByteArray());
    }

    /**
     * Collects text until a brace, a non-literal escape or end of input; line breaks are dropped.
     * Outside a skip the run is unbounded. Inside one it stops once skipCount reaches zero, each
     * character or hex escape costing one. \\, \{ and \} are appended literally and end the token;
     * any other escape is pushed back two bytes for the next call.
     */
    private void readSpecialText() throws Exception {
        this.currentBuffer.setType(4);

        while(!this.inSkipGroup || this.skipCount > 0) {
            int ch;
            switch(ch = this.reader.read()) {
                case -1:
                    this.exitSkip();
                    return;
                case 10:
                case 13:
                    continue;
                case 92:
                    int escapedChar;
                    switch(escapedChar = this.reader.read()) {
                        case -1:
                            this.exitSkip();
                            return;
                        case 39:
                            // \'hh hex escape
                            char hi = (char)this.reader.read();
                            char lo = (char)this.reader.read();
                            int charCode = hexPairToByte(hi, lo);
                            this.currentBuffer.append(charCode);
                            this.decrementSkip();
                            continue;
                        case 92:
                        case 123:
                        case 125:
                            this.currentBuffer.append(escapedChar);
                            return;
                        default:
                            this.unreadChar();
                            this.unreadChar();
                            return;
                    }
                case 123:
                case 125:
                    this.unreadChar();
                    return;
                default:
                    this.currentBuffer.append(ch);
                    this.decrementSkip();
                    continue;
            }
        }

    }

    /**
     * Example: '4' and '1' give 65. An invalid digit counts as 0, so 'g' and '5' give 5, which
     * becomes 95.
     */
    private static int hexPairToByte(char hi, char lo) {
        int result;
        if (StringChecks.isHexDigit(hi) && StringChecks.isHexDigit(lo)) {
            result = StringChecks.hexValue(hi) << 4 | StringChecks.hexValue(lo);
        } else {
            result = hexDigitValue(hi) << 4 | hexDigitValue(lo);
            // control characters other than line breaks become '_'
            if (result < 32 && result != 10 && result != 13) {
                result = 95;
            }
        }

        return result;
    }

    private static int hexDigitValue(char ch) {
        return StringChecks.isHexDigit(ch) ? StringChecks.hexValue(ch) : 0;
    }

    private void enterSkip() {
        this.skipCount = this.ucSkip;
        this.inSkipGroup = true;
    }

    private void exitSkip() {
        this.skipCount = 0;
        this.inSkipGroup = false;
    }

    private void decrementSkip() {
        --this.skipCount;
    }

    /**
     * Every push-back is a one-byte seek from the current position, so the reader must support
     * seek.
     */
    private void unreadChar() throws Exception {
        this.reader.seek(this.reader.position() - 1L);
    }

    TokenBuffer getBuffer() {
        return this.currentBuffer;
    }

    final ByteWriter getReader() {
        return this.reader;
    }

    static {
        ucPrefixMatcher = new KeywordTable("\\uc", "\\u");
    }
}
