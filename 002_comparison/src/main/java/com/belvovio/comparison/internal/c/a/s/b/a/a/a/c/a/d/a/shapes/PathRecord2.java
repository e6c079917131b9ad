/*
 * Reads a path laid out as a bounding rectangle, a point count, that many 4-byte points read with
 * readShortPoint, and then one type byte per point. These fill the fields that
 * AbstractPathRecord.toPath converts.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.io.IOException;

public final class PathRecord2 extends AbstractPathRecord {
    @Override
    public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, offset);
        offset += 8 * 2;
        int count = BinaryReader.readInt(data, offset);
        offset += 4;
        // Each point costs 5 bytes, 4 for coordinates and 1 for its type, beyond the 20-byte
        // header. A length of 70 therefore admits at most 10 points. Negative counts are rejected
        // before the arrays are allocated.
        if (count < 0 || (long) count * (4 + 1) > length - 2 * 8 - 4) {
            throw new IOException("Error reading path");
        }
        pointTypes = new byte[count];
        points = new Point[count];
        // The offset advances by 4 per point, half the stride of the 8-byte readPoint layout.
        for (int i = 0; i < count; i++, offset += 4) {
            points[i] = BinaryReader.readShortPoint(data, offset);
        }

        for (int i = 0; i < count; i++, offset += 1) {
            pointTypes[i] = data[offset];
        }
    }

    @Override
    public int getType() {
        return 92;
    }
}
