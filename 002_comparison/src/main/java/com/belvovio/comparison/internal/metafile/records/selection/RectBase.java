/*
 * Package-private base for records made of four integers: parse reads them in order into index,
 * axisX, axisY and axisZ, and the subclasses shown add only their type codes.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.io.IOException;

abstract class RectBase extends BaseRecord {
    int index;

    int axisX;

    int axisY;

    int axisZ;

    // Four consecutive 4-byte integers.
    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        // Each read is followed by a 4-byte advance of flags, so with flags = 8 the four fields
        // come from offsets 8, 12, 16 and 20.
        this.index = BinaryReader.readInt(data, flags);
        flags += 4;
        this.axisX = BinaryReader.readInt(data, flags);
        flags += 4;
        this.axisY = BinaryReader.readInt(data, flags);
        flags += 4;
        this.axisZ = BinaryReader.readInt(data, flags);
        flags += 4;
    }
}
