/*
 * Record of type 15 holding a point followed by a colour: parse reads the point's two 4-byte
 * coordinates, then the colour 8 bytes further on; it overrides no rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class PointColorRecord2 extends BaseRecord {

    Point position;
    Color color;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        position = BinaryReader.readPoint(data, pos);
        pos += 2 * 4;

        color = BinaryReader.readColor(data, pos);
    }

    @Override
    public int getType() {
        return 15;
    }
}
