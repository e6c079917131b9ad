package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.io.IOException;

/**
 * Base descendants for records that have anchor point as its raw data
 */
public abstract class AnchorRecord extends BaseRecord {
    protected Point anchor;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        // The payload is one 8-byte point at startIndex; any further bytes within length are
        // ignored.
        anchor = BinaryReader.readPoint(binaryData, startIndex);
    }
}
