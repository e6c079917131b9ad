/*
 * Reads and writes a path whose points are stored as 16-bit pairs of four bytes each, followed by
 * one type byte per point. PathRecord turns the two arrays into a shape. readFrom and writeTo keep
 * the same order: all points first, then all types.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.io.IOException;

final class DrawIntPathRecord extends PathRecord {
    @Override
    public void readFrom(byte[] content, int position, int recordSize) throws EmfException, IOException {
        this.bounds = ByteUtil.readRectangle(content, position);
        position += 16;
        int cnt = ByteUtil.readInt(content, position);
        position += 4;
        // Each point takes five bytes after the 20-byte header of bounds and count. The long
        // multiply keeps a huge count from overflowing, so a count of 10 needs a recordSize of at
        // least 70. Negative counts are rejected.
        if (cnt < 0 || 5L * cnt > (long)recordSize - 20) {
            throw new IOException("Error reading points");
        }
        this.pointTypes = new byte[cnt];
        this.pathPoints = new Point[cnt];

        int i;
        for(i = 0; i < cnt; ++i) {
            this.pathPoints[i] = ByteUtil.readPoint16(content, position);
            position += 4;
        }

        for(i = 0; i < cnt; ++i) {
            this.pointTypes[i] = content[position++];
        }

    }

    @Override
    public int getId() {
        return 92;
    }

    @Override
    public int getSize() {
        // With no points the size is the bare 20-byte header. Three points give 20 + 15 = 35.
        return 20 + (this.pathPoints != null ? this.pathPoints.length : 0) * 5;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        ByteUtil.writeRectangle(buffer, position, this.bounds);
        position += 16;
        int cnt = this.pathPoints != null ? this.pathPoints.length : 0;
        ByteUtil.writeInt(buffer, position, cnt);
        position += 4;

        int i;
        for(i = 0; i < cnt; position += 4) {
            ByteUtil.writePoint16(buffer, position, this.pathPoints[i]);
            ++i;
        }

        for(i = 0; i < cnt; ++i) {
            buffer[position++] = this.pointTypes[i];
        }

        return position;
    }
}
