/*
 * Reads bytes through the base reader, but a 255 byte is replaced by the value readExtendedValue
 * returns, so that wider value becomes the current byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;

public class ExtendedByteReader extends BinaryCodeReader {
    public ExtendedByteReader(BinaryStream stream, LayoutSettings settings) {
        super(stream, settings);
    }

    @Override
    protected void readByte() {
        this.currentByte = this.readByteValue();

        // 255 is an escape: the value follows in its wider form
        if (this.currentByte == 255)
            this.currentByte = this.readExtendedValue();
    }
}
