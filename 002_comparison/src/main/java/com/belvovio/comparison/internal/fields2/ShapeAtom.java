/*
 * A drawing record carrying a shape id, flags and a bounding rectangle, stored as six 32-bit
 * integers.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StreamWriter;

final class ShapeAtom extends DrawingRecord {

    ShapeAtom() {
        super(61458, 1);
    }

    /**
     * Copies the four edges from shapeBounds; with null bounds the rectangle is left 0, top 0,
     * right -1, bottom -1, so right is less than left.
     */
    ShapeAtom(int shapeId, int flags, ShapeBounds shapeBounds) {
        this();
        this.shapeId = shapeId;
        this.flags = flags;
        if (shapeBounds != null) {
            left = shapeBounds.left;
            top = shapeBounds.top;
            right = shapeBounds.right;
            bottom = shapeBounds.bottom;
        } else {
            left = 0;
            top = 0;
            right = -1;
            bottom = -1;
        }
    }

    @Override
    protected final void readFields(StreamReader reader) throws Exception {
        // The stream order is id, left, top, flags, right, bottom, with flags between the two
        // corners; writeFields uses the same order.
        shapeId = reader.readInt32();
        left = reader.readInt32();
        top = reader.readInt32();
        flags = reader.readInt32();
        right = reader.readInt32();
        bottom = reader.readInt32();
    }

    @Override
    protected final void writeFields(StreamWriter writer) throws Exception {
        writer.writeInt32(shapeId);
        writer.writeInt32(left);
        writer.writeInt32(top);
        writer.writeInt32(flags);
        writer.writeInt32(right);
        writer.writeInt32(bottom);
    }

    private int shapeId;
    int left;
    int top;
    int flags;
    int right;
    int bottom;
}
