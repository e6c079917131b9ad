/*
 * Reads a single rectangle from the first 16 payload bytes into bounds for subclasses.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base descendant for records that have rectangle as its raw data
 */
public abstract class RectRecord extends BaseRecord {
    /**
     * Null until parse runs; replaced on each parse.
     */
    protected Rectangle bounds;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;
    }
}
