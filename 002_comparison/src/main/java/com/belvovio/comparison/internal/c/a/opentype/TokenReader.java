/*
 * Reads one token ended by a space, "{", "[", CR or LF. A match may start at any position, and
 * advance collects every byte except the space. When the token is reported, the reader calls
 * setEnabled(false) on itself before notifying listeners.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.Encoding;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.TextBuilder;

class TokenReader extends PatternNode {
    private String token;
    private TextBuilder builder;

    public TokenReader(PatternNode parent, byte[] buffer) {
        super(parent, buffer);
        this.headPatterns = new byte[0][];
        // The terminators, in the order given to the base tail matching.
        this.tailPatterns = new byte[][]{Encoding.getInstance().getBytes(" "), Encoding.getInstance().getBytes("{"), Encoding.getInstance().getBytes("["), Encoding.getInstance().getBytes("\r"), Encoding.getInstance().getBytes("\n")};
        this.builder = new TextBuilder();
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public void reset() {
        this.token = null;
        this.builder = new TextBuilder();
        super.reset();
    }

    @Override
    protected boolean matchHead(int position, byte[][] matched, int[] startRef) {
        // Any position can start a token, with an empty head pattern.
        startRef[0] = position;
        matched[0] = new byte[0];
        return true;
    }

    @Override
    protected byte[] matchTail(int position, int[] endRef) {
        byte[] terminator;
        // A bracket ending the token is not whitespace, so it is left for the next token.
        if ((terminator = super.matchTail(position, endRef)) != null && (BitOps.convert(Byte.valueOf(this.data[endRef[0]]), 6) != BitOps.convert(Byte.valueOf(Encoding.getInstance().getBytes(" ")[0]), 6) && BitOps.convert(Byte.valueOf(this.data[endRef[0]]), 6) != BitOps.convert(Byte.valueOf(Encoding.getInstance().getBytes("\r")[0]), 6) && BitOps.convert(Byte.valueOf(this.data[endRef[0]]), 6) != BitOps.convert(Byte.valueOf(Encoding.getInstance().getBytes("\n")[0]), 6))) {
            // For a "{" or "[" terminator the end moves one position back. A space, CR or LF keeps
            // the end that super.matchTail reported.
            endRef[0] = position - 1;
        }

        return terminator;
    }

    @Override
    protected void advance(int position) {
        // Only the space (32) is filtered here; CR and LF bytes are appended if advance receives
        // them.
        if (BitOps.convert(Byte.valueOf(this.data[position]), 6) != 32) {
            this.builder.append(Encoding.getInstance().getString(new byte[]{this.data[position]}));
        }

        super.advance(position);
    }

    @Override
    protected void notifyListener() {
        // The token is fixed before listeners run, and disabling first keeps the reader from
        // starting another token.
        this.token = this.builder.toString();
        this.setEnabled(false);
        super.notifyListener();
    }
}
