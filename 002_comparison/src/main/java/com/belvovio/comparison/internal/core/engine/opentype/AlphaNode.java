/*
 * Captures a run of text that starts at an ASCII letter and ends at a space. matchHead lets a
 * letter open the match, and advance appends each byte to the buffer. notifyListener copies the
 * buffer into value before the listener is told, and reset empties both.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.regex.SetFontHeaderOp;

class AlphaNode extends PatternNode {

    public AlphaNode(PatternNode parent, byte[] data) {
        super(parent, data);
        this.headPatterns = new byte[0][];
        // No head bytes are listed, because the letter test in matchHead finds the start instead.
        this.tailPatterns = new byte[][] { Encoding.getInstance().getBytes(" ") };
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
        this.buffer = new TextBuilder();
        super.reset();
    }

    private static SetFontHeaderOp alphaPattern = new SetFontHeaderOp("[a-zA-Z]", 0);

    @Override
    protected boolean matchHead(int pos, byte[][] head, int[] matchLen) {
        // A letter reports a match at pos with an empty head, so no bytes are taken as a head; any
        // other byte falls back to the base test.
        if (alphaPattern.matches(Encoding.getInstance().getString(new byte[] { data[pos] }))) {
            matchLen[0] = pos;
            head[0] = new byte[0];
            return true;
        } else {
            return super.matchHead(pos, head, matchLen);
        }
    }

    @Override
    protected void advance(int pos) {
        buffer.append(Encoding.getInstance().getString(new byte[] { this.data[pos] }));
        super.advance(pos);
    }

    @Override
    protected void notifyListener() {
        value = this.buffer.toString();
        super.notifyListener();
    }
}
