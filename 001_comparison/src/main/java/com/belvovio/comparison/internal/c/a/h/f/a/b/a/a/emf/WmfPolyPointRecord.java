/*
 * Base for records that carry a list of points: an unsigned 16-bit count followed by four bytes
 * per point, read and written in the same layout.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.io.IOException;

abstract class WmfPolyPointRecord extends MetafileRecord {
    Point[] points;

    WmfPolyPointRecord() {
    }

    WmfPolyPointRecord(Point[] points) {
        this.points = points;
    }

    /**
     * The count is read as unsigned, which allows 0 to 65535 points; a count of zero gives an
     * empty array.
     */
    @Override
    public void readFrom(byte[] buffer, int offset, int size) throws EmfException, IOException {
        int num = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        this.points = new Point[num];
        for (int i = 0; i < num; i++) {
            points[i] = ByteUtil.readPoint(buffer, offset);
            offset += 4;
        }
    }

    /**
     * For example, three points give 2 + 3 × 4 = 14 bytes.
     */
    @Override
    public int getDataSize() {
        return 2 + points.length * 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, (short) points.length);
        offset += 2;
        for (int i = 0; i < points.length; i++) {
            ByteUtil.writePoint(buffer, offset, points[i]);
            offset += 4;
        }
        return offset;
    }
}
