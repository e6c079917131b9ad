/*
 * Public base for records holding one Dimension, which parse reads into size for subclasses to use
 * as an extent.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Dimension;
import java.io.IOException;

public abstract class SizeBase extends BaseRecord {
    protected Dimension size;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        // The int parameter named size shadows the field, so the this. prefix is needed to assign
        // the Dimension.
        this.size = BinaryReader.readDimension(data, flags);
    }
}
