/*
 * Reads and writes a bounds rectangle, a point count and that many points stored as 32-bit
 * coordinate pairs. Subclasses supply the id and the drawing step. All three methods use a 20-byte
 * header plus eight bytes per point.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

abstract class PointsRecord extends EmfRecord {
    Rectangle bounds;
    Point[] points;

    @Override
    public void readFrom(byte[] buffer, int position, int recordSize) throws EmfException, IOException {
        this.bounds = ByteUtil.readRectangle(buffer, position);
        position += 16;
        int cnt = ByteUtil.readInt(buffer, position);
        position += 4;
        // The long multiply keeps a huge count from overflowing, and negative counts are rejected.
        // A count of 5 needs a recordSize of at least 60.
        if (cnt < 0 || 8L * cnt > (long)recordSize - 20) {
            throw new IOException("Error reading points");
        } else {
            this.points = new Point[cnt];
            int i = 0;

            while(i < cnt) {
                Point p = ByteUtil.readPoint(buffer, position);
                this.points[i++] = p;
                position += 8;
            }

        }
    }

    @Override
    public int getSize() {
        return 20 + (this.points != null ? this.points.length : 0) * 8;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        // A null points array is written as a count of 0, which matches getSize's 20 bytes.
        int cnt = this.points != null ? this.points.length : 0;
        ByteUtil.writeRectangle(buffer, position, this.bounds);
        position += 16;
        ByteUtil.writeInt(buffer, position, cnt);
        position += 4;

        for(int i = 0; i < cnt; position += 8) {
            ByteUtil.writePoint(buffer, position, this.points[i++]);
        }

        return position;
    }
}
