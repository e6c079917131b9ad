/*
 * Reads and writes a bounds rectangle, a point count and that many points stored as 16-bit
 * coordinate pairs. Subclasses supply the id and the drawing step. All three methods use a 20-byte
 * header plus four bytes per point.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

abstract class IntPointsRecord extends EmfRecord {
    Rectangle bounds;
    Point[] points;

    @Override
    public void readFrom(byte[] content, int position, int recordSize) throws EmfException, IOException {
        this.bounds = ByteUtil.readRectangle(content, position);
        position += 16;
        int cnt = ByteUtil.readInt(content, position);
        position += 4;
        // The long multiply prevents overflow, and negative counts are rejected. A count of 5
        // needs a recordSize of at least 40.
        if (cnt < 0 || 4L * cnt > (long)recordSize - 20) {
            throw new IOException("Error reading points");
        } else {
            this.points = new Point[cnt];
            int i = 0;

            while(i < cnt) {
                Point p = ByteUtil.readPoint16(content, position);
                this.points[i++] = p;
                position += 4;
            }

        }
    }

    @Override
    public int getSize() {
        return 20 + (this.points != null ? this.points.length : 0) * 4;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        // A null points array is written as a count of 0, which matches getSize.
        int cnt = this.points != null ? this.points.length : 0;
        ByteUtil.writeRectangle(buffer, position, this.bounds);
        position += 16;
        ByteUtil.writeInt(buffer, position, cnt);
        position += 4;

        for(int i = 0; i < cnt; position += 4) {
            ByteUtil.writePoint16(buffer, position, this.points[i++]);
        }

        return position;
    }
}
