/*
 * Captures a parenthesized group from '(' to its matching ')', with nested parentheses kept
 * inside. advance keeps a nesting count and appends each byte to the buffer, and matchTail checks
 * that count before it accepts a ')'. notifyListener publishes the buffer through getText. reset
 * clears the text, the count and the buffer so each group starts at depth zero.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.TextBuilder;

class ColumnCollection extends PatternNode {

    public ColumnCollection(PatternNode parent, byte[] data) {
        super(parent, data);
        this.setTerminal(true);
        this.headPatterns = new byte[][] { Encoding.getInstance().getBytes("(") };
        // Left empty because the overridden matchTail finds the closing parenthesis by checking
        // depth.
        this.tailPatterns = new byte[][] { };
        this.buffer = new TextBuilder();
    }

    private String value;

    public final String getText() {
        return value;
    }

    private TextBuilder buffer;

    @Override
    public void reset() {
        value = null;
        this.depth = 0;
        this.buffer = new TextBuilder();
        super.reset();
    }

    /**
     * Raised by each '(' and lowered by each ')' that advance consumes; a ')' ends the match only
     * while it is zero.
     */
    private int depth;

    // Only the closing parenthesis of the outermost level ends the match.
    @Override
    protected byte[] matchTail(int pos, int[] matchLen) {
        matchLen[0] = -1;
        byte[] closing = Encoding.getInstance().getBytes(")");
        if (ByteSearch.matchesAt(data, pos, closing) && depth == 0) {
            matchLen[0] = pos;
            return closing;
        }
        return null;
    }

    @Override
    protected void advance(int pos) {
        if (BitOps.convert(Byte.valueOf(data[pos]), 6) == '(') {
            depth++;
        } else if (BitOps.convert(Byte.valueOf(data[pos]), 6) == ')') {
            depth--;
        }

        buffer.append(Encoding.getInstance().getString(new byte[] { this.data[pos] }));
        super.advance(pos);
    }

    @Override
    protected void notifyListener() {
        value = this.buffer.toString();
        super.notifyListener();
    }
}
