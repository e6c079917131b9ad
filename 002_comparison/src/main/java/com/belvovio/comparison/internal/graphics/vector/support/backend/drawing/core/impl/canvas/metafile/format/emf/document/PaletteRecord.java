/*
 * Parses a palette record into an array of colours after checking the record's trailing size
 * field. It does not override rendering.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.document;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Color;
import java.io.IOException;

public final class PaletteRecord extends BaseRecord {
    Color[] palette;

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        // The last int of the record is read first, and a value of zero ends parsing with palette
        // left null.
        int lastSize = BinaryReader.readInt(data, startIndex + size - 4);
        if (lastSize == 0) {
            return;
        }

        // A non-zero trailing value must also count the 8 bytes before startIndex, so a size of 16
        // needs a trailing value of 24.
        if (lastSize - 8 != size) {
            throw new IOException("Error in EMREOF record");
        }

        int index = startIndex - 8;
        int numberOfColor = BinaryReader.readInt(data, startIndex);
        startIndex += 4;

        // The palette offset is relative to index, the record start 8 bytes before the first
        // field.
        long paletteStart = (long) BinaryReader.readInt(data, startIndex) + index;
        startIndex += 4;

        if (numberOfColor > 0) {
            long paletteEnd = paletteStart + (long) numberOfColor * 4;
            // Each colour takes 4 bytes. A palette that starts before the end of the fields, or
            // runs past the record or the data, throws. A count of zero or less leaves palette
            // null.
            if (paletteStart < startIndex || paletteEnd > (long) startIndex + size - 4 || paletteEnd > data.length) {
                throw new IOException("Error reading palette");
            }
            int centralDirEnd = (int) paletteStart;

            this.palette = new Color[numberOfColor];
            for (int i = 0; i < numberOfColor; i++) {
                this.palette[i] = BinaryReader.readColor(data, centralDirEnd);
                centralDirEnd += 4;
            }
        }
    }

    @Override
    public int getRecordType() {
        return 14;
    }
}
