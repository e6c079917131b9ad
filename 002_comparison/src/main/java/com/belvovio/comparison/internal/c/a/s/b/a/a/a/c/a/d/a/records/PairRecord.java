/*
 * Record of type 0x0033 that reads two consecutive 4-byte integers into first and second and
 * overrides no rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

public final class PairRecord extends BaseRecord {
    int first;
    int second;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        first = BinaryReader.readInt(data, pos);
        // Each integer takes 4 bytes, so second starts 4 bytes after first.
        pos += 4;

        second = BinaryReader.readInt(data, pos);
    }

    @Override
    public int getType() {
        return 0x0033;
    }

}
