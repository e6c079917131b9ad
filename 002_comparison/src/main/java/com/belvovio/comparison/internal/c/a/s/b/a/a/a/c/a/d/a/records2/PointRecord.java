package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.io.IOException;

/**
 * Base descendant for records that have point as its raw data
 */
public abstract class PointRecord extends BaseRecord {
    protected Point position;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        // The payload is one 8-byte point at startIndex; length is not consulted, so further bytes
        // are ignored.
        position = BinaryReader.readPoint(binaryData, startIndex);
    }
}
