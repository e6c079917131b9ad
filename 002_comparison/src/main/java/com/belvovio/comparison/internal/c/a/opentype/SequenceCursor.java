/*
 * Forward-only cursor over a SegmentedBuffer that reads its current length on every step.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class SequenceCursor {
    protected SegmentedBuffer source;
    protected int index;

    public SequenceCursor(SegmentedBuffer source) {
        this.source = source;
        // Starts before the first element, so advance must succeed before getIndex names an
        // element.
        index = -1;
    }

    public final boolean advance() {
        // Length 3 moves the index from -1 to 0, 1 and 2, then returns false. An empty buffer
        // returns false at once.
        if (index < source.currentLength() - 1L) {
            ++index;
            return true;
        } else {
            return false;
        }
    }

    public final int getIndex() {
        return index;
    }

    public final SegmentedBuffer getSource() {
        return source;
    }
}
