/*
 * Abstract base for records whose payload begins with a single rectangle. parse reads that
 * rectangle into the protected bounds field, which subclasses such as EndPathRecord inherit, and
 * rendering is left to the subclasses.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base record class for records consisting of single rectangle
 */
public abstract class BoundedRecord extends BaseRecord {
    /**
     * Defines bounds of the record.
     */
    protected Rectangle bounds;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        // The rectangle takes the first 16 bytes of the payload.
        this.bounds = BinaryReader.readRectangle(reader, offset);
        offset += 16;
    }
}
