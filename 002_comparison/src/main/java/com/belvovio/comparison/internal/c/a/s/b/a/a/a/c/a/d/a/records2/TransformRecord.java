/*
 * Reads bounds from the first 16 bytes, skips 4 bytes, then fills a WmfRegion through
 * readRectangles starting 20 bytes after startIndex.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class TransformRecord extends BaseRecord {
    Rectangle bounds;
    public WmfRegion transform;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;

        // skip a 4-byte value that is not used
        startIndex += 4;

        // A new region is built on each parse, so a repeated parse replaces the earlier one
        // instead of adding to it.
        transform = new WmfRegion();
        transform.readRectangles(binaryData, startIndex);
    }
}
