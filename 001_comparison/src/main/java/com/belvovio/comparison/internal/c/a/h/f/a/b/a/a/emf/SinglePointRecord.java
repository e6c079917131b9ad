/*
 * Reads and writes a single 32-bit point of eight bytes as the whole record body. readFrom ignores
 * recordSize, and subclasses supply the id and the action.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.io.IOException;

abstract class SinglePointRecord extends EmfRecord {
    Point point;

    @Override
    public void readFrom(byte[] content, int position, int recordSize) throws EmfException, IOException {
        this.point = ByteUtil.readPoint(content, position);
    }

    @Override
    public int getSize() {
        return 8;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        ByteUtil.writePoint(buffer, position, this.point);
        // Returns the position just past the eight bytes written, matching getSize.
        return position + 8;
    }
}
