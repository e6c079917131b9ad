package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Base descendant for records that have int32 as its raw data
 */
public abstract class IntRecord extends BaseRecord {
    protected int value;

    @Override
    public void parse(byte[] binaryData, int startOffset, int dataSize) throws WmfException, IOException {
        // The payload is one 4-byte int at startOffset; dataSize is not consulted.
        value = BinaryReader.readInt(binaryData, startOffset);
    }
}
