/*
 * Base for records that hold one point stored as two signed 16-bit values, with y before x.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.io.IOException;

abstract class WmfPointRecord extends MetafileRecord {
    Point point;

    WmfPointRecord() {
    }

    public WmfPointRecord(int x, int y) {
        this.point = new Point(x, y);
    }

    /**
     * y is read from the first two bytes and x from the next two; writeTo uses the same order.
     */
    @Override
    public void readFrom(byte[] buffer, int offset, int size) throws EmfException, IOException {
        int x = ByteUtil.readShort(buffer, offset + 2);
        int y = ByteUtil.readShort(buffer, offset + 0);
        point = new Point(x, y);
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    /**
     * Coordinates are cast to short, so values outside -32768..32767 wrap when written.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, (short) point.y);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) point.x);
        offset += 2;
        return offset;
    }
}
