/*
 * Runs a pattern-matching pass over the whole input with two child parsers, a SubroutineCallParser
 * and a SyntaxException, and collects what they report through onEvent: each subroutine-call match
 * adds its entry to subrState, and a SyntaxException match stores its data. The node has no head
 * or tail patterns of its own; its overrides make it start at index 0 and stop only at the last
 * byte of data.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;

class HintSubroutineProcessor extends FontParser
{
    private byte[] data2;
    private AfmEntryList subrState;

    public HintSubroutineProcessor(final InputBuffer source) {
        super(source, null);
        super.setChildren(new FontParser[] { new SubroutineCallParser(source, this, true, true), new SyntaxException(source, this) });
        this.headPatterns = new byte[0][];
        this.tailPatterns = new byte[0][];
    }

    public final byte[] getData() {
        return this.data2;
    }

    public final void setData(final byte[] value) {
        this.data2 = value;
    }

    public final AfmEntryList getSubrState() {
        return this.subrState;
    }

    public final void setSubrState(final AfmEntryList value) {
        this.subrState = value;
    }

    /**
     * The overridden matchHead always succeeds with an empty pattern, so the match always starts
     * at index 0.
     */
    public final void runSubroutines() {
        int startIndex = 0;
        final byte[][] bytes = { null };
        final int[] intArray = { startIndex };
        final boolean start = this.matchHead(0, bytes, intArray);
        final byte[] array = bytes[0];
        startIndex = intArray[0];
        if (start) {
            int endIndex = 0;
            final int[] intArray2 = { endIndex };
            super.match(startIndex, intArray2);
            endIndex = intArray2[0];
        }
    }

    @Override
    protected boolean matchHead(final int startIndex, final byte[][] matchedHeadPattern, final int[] endIndex) {
        endIndex[0] = startIndex;
        matchedHeadPattern[0] = new byte[0];
        return true;
    }

    @Override
    protected byte[] matchTail(final int startIndex, final int[] endIndex) {
        endIndex[0] = -1;
        if (startIndex == this.data.length - 1) {
            endIndex[0] = startIndex;
            return new byte[0];
        }
        return null;
    }

    @Override
    public void reset() {
        this.setSubrState(new AfmEntryList());
        this.setData(null);
        super.reset();
    }

    @Override
    protected void advance(final int index) {
        super.advance(index);
    }

    @Override
    public void onEvent(final Object token) {
        SubroutineCallParser c;
        if ((c = BitOps.as(token, SubroutineCallParser.class)) != null) {
            this.getSubrState().addEntry(c.getEntry());
        }
        SyntaxException e;
        if ((e = BitOps.as(token, SyntaxException.class)) != null) {
            this.setData(e.getData());
        }
        super.onEvent(token);
    }
}
