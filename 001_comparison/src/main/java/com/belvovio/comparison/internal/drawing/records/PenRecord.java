/*
 * Fixed 16-byte record holding an 8-byte origin point, a 4-byte color and a 4-byte style, written
 * in that order. It has no execute override of its own.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Point;

final class PenRecord extends MetafileRecord {
    Point origin;
    Color color;
    int style;

    @Override public int getId() { return 53; }

    @Override public int getDataSize() { return 16; }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeBox(data, offset, origin);
        offset += 8;
        ByteWriter.writeColor(data, offset, color);
        offset += 4;
        ByteWriter.writeInt(data, offset, style);
        offset += 4;
        return offset;
    }
}
