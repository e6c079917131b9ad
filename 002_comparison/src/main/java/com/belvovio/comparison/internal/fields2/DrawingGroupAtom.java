/*
 * A fixed-type drawing record whose body is two 32-bit integers, shapeCount then spidLast, read
 * and written in that order.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StreamWriter;

class DrawingGroupAtom extends DrawingRecord {

    DrawingGroupAtom() {
        super(61448, 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        CharUtil.appendFormat(sb, "{0}\n", new Object[]{super.toString()});
        // The {1:X} format prints spidLast in hexadecimal after the base record's text.
        CharUtil.appendFormat(sb, "ShapeCount:{0}, SpidLast:{1:X}\n", new Object[]{shapeCount, spidLast});
        return sb.toString();
    }

    private int shapeCount;

    final int getShapeCount() {
        return shapeCount;
    }

    final void setShapeCount(int value) {
        shapeCount = value;
    }

    private int spidLast;

    final int getSpidLast() {
        return spidLast;
    }

    final void setSpidLast(int value) {
        spidLast = value;
    }

    @Override
    protected final void readFields(StreamReader reader) throws Exception {
        // The reads must stay in the same order as writeFields; swapping them would exchange the
        // two values on a round trip.
        shapeCount = reader.readInt32();
        spidLast = reader.readInt32();
    }

    @Override
    protected final void writeFields(StreamWriter writer) throws Exception {
        writer.writeInt32(shapeCount);
        writer.writeInt32(spidLast);
    }
}
