/*
 * Keeps a stack of byte-range views onto existing arrays, and only the current view is readable
 * through byteAt and currentLength. addSegment pushes a view and stepBack pops one, but popped
 * slots are kept and reused. So count marks the highest slot ever allocated, while index marks the
 * live top.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.SetFontNameOp;
import com.belvovio.comparison.internal.c.a.shapes.b.c.IndexOutOfRangeException;

/**
 * This class represents array of bytes declared in a segmented way.
 */
class SegmentedBuffer {
    /**
     * This class represents the elementary parts of the whole buffer.
     * The segments list has such entities for each of its parts.
     */
    private static class Segment {
        /**
         * The reference to the actual byte array, containing the data.
         */
        public byte[] data;
        /**
         * The offset of the segment in the byte array, to avoid its duplication.
         */
        public int offset;
        /**
         * The length of the array, showing, which parts of it are actually used.
         */
        public int length;
    }

    /**
     * The stack of segments; index points to the current one, count to the
     * last allocated one.
     */
    private SetFontNameOp segments;
    private int index;
    private int count;

    public SegmentedBuffer() {
        segments = new SetFontNameOp();
        // -1 means there is no segment yet; calling byteAt or currentLength before any addSegment
        // passes -1 to get_Item.
        index = -1;
        count = -1;
    }

    public SegmentedBuffer(byte[] data) {
        this();
        addBuffer(data);
    }

    public SegmentedBuffer(byte[] data, int offset, int length) {
        this();
        addSegment(data, offset, length);
    }

    public final void addBuffer(byte[] data) {
        addSegment(data, 0, data.length);
    }

    public final void addSegment(byte[] data, int offset, int length) {
        // After adding A and B and then calling stepBack, adding C reuses B's slot: index goes
        // from 0 to 1 while count stays at 1.
        if (index < count) {
            ++index;
        } else {
            ++index;
            ++count;
            segments.addItem(new Segment());
        }
        currentSegment().data = data;
        currentSegment().offset = offset;
        currentSegment().length = length;
    }

    public final void stepBack() {
        // The first segment is never popped.
        if (index > 0)
            --index;
    }

    private Segment currentSegment() {
        return (Segment) segments.get_Item(index);
    }

    public final long currentLength() {
        return ((Segment) segments.get_Item(index)).length;
    }

    public final byte byteAt(int i) {
        // Only the upper bound is checked, and i is counted from the segment's offset.
        if (i >= currentSegment().length) {
            throw new IndexOutOfRangeException();
        }
        return (byte) (currentSegment().data[currentSegment().offset + i]);
    }
}
