/*
 * Package-private base for records holding one colour: parse stores it in color for the subclasses
 * to hand to the renderer.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Color;
import java.io.IOException;

abstract class ColorBase extends BaseRecord {
    Color color;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        // The flags argument serves as the offset into data where the colour is read from.
        this.color = BinaryReader.readColor(data, flags);
    }
}
