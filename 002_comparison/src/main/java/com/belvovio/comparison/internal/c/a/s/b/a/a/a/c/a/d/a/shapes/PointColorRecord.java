/*
 * Record type 53 that parses a point, a color and an integer flags value from consecutive fields
 * of 8, 4 and 4 bytes. renderRecord is not overridden here.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class PointColorRecord extends BaseRecord {
    Point location;

    Color color;

    int flags;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        this.location = BinaryReader.readPoint(reader, offset);
        offset += 8;

        // The color follows the 8-byte point at payload offset 8, and the flags field sits at
        // offset 12.
        this.color = BinaryReader.readColor(reader, offset);
        offset += 4;

        this.flags = BinaryReader.readInt(reader, offset);
    }

    @Override
    public int type() {
        return 53;
    }
}
