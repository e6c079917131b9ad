/*
 * Parses a record of type 0x0032 laid out as three 4-byte integers (mode, extra and a count),
 * followed by that many 4-byte colours read into the colors array; it overrides no rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Color;
import java.io.IOException;

/**
 * 0x0032
 */
public final class ColorArrayRecord extends BaseRecord {

    int mode;
    int extra;
    Color[] colors;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        mode = BinaryReader.readInt(data, pos);
        pos += 4;

        extra = BinaryReader.readInt(data, pos);
        pos += 4;

        int length = BinaryReader.readInt(data, pos);
        pos += 4;

        // Rejects negative counts and counts the remaining bytes of data cannot hold, dividing
        // rather than multiplying so a huge count cannot overflow; with 10 bytes left, at most 2
        // colours pass.
        if (length < 0 || length > (data.length - pos) / 4) {
            throw new IOException("Invalid color count: " + length);
        }

        colors = new Color[length];
        for (int i = 0; i < length; i++) {
            colors[i] = BinaryReader.readColor(data, pos);
            pos += 4;
        }
    }

    @Override
    public int getType() {
        return 0x0032;
    }
}
