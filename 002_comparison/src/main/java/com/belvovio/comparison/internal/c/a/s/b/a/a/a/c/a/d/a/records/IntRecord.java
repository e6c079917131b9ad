/*
 * Record of type 0x0030 whose parse reads one 4-byte integer into index; it overrides no
 * rendering, so the value is only stored.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * 0x0030
 */
public final class IntRecord extends BaseRecord {
    int index;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        index = BinaryReader.readInt(data, pos);
    }

    @Override
    public int getType() {
        return 0x0030;
    }
}
