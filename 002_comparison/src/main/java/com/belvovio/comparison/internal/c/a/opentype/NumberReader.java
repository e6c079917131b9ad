/*
 * Captures one number from the data. matchHead starts a match wherever NumberParser sees the start
 * of a number, advance accumulates each byte as text, and matchTail ends the match at the first
 * position that does not continue the number. notifyListener parses the text into number. After
 * reset, number holds -Double.MAX_VALUE until a match completes.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.base.text.Encoding;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.TextBuilder;

class NumberReader extends PatternNode {
    private double number;
    private TextBuilder builder;

    public NumberReader(PatternNode parent, byte[] buffer) {
        super(parent, buffer);
        // The pattern lists are empty because the overrides below decide head and tail.
        this.headPatterns = new byte[0][];
        this.tailPatterns = new byte[0][];
        this.builder = new TextBuilder();
    }

    public final double getNumber() {
        return this.number;
    }

    @Override
    public void reset() {
        this.number = -1.7976931348623157E308D;
        this.builder = new TextBuilder();
        super.reset();
    }

    @Override
    protected boolean matchHead(int position, byte[][] matched, int[] startRef) {
        startRef[0] = -1;
        matched[0] = null;
        if (NumberParser.isNumberStartAt(this.data, position)) {
            startRef[0] = position;
            matched[0] = new byte[0];
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected byte[] matchTail(int position, int[] endRef) {
        endRef[0] = -1;
        if (NumberParser.isNumberStartAt(this.data, position)) {
            return null;
        } else {
            // The end is set one position back, so the byte that stopped the number is not part of
            // it; an empty array signals a tail with no terminator bytes.
            endRef[0] = position - 1;
            return new byte[0];
        }
    }

    @Override
    protected void advance(int position) {
        this.builder.append(Encoding.getInstance().getString(new byte[]{this.data[position]}));
        super.advance(position);
    }

    @Override
    protected void notifyListener() {
        // Parsing happens only on completion, so getNumber reads the sentinel set by reset while a
        // match is still in progress.
        this.number = NumberParser.parseDouble(this.builder.toString());
        super.notifyListener();
    }
}
