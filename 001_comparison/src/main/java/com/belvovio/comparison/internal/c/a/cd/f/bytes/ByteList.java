package com.belvovio.comparison.internal.c.a.cd.f.bytes;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents dynamic array of bytes.
 */
public class ByteList extends ItemList<Byte> {
    /**
     * Adds a string.
     *
     * @param s The s.
     */
    public final void addString(String s) {
        // Each char is cast to byte, which keeps only its low 8 bits, so characters above 255 lose
        // their high bits.
        for (int i = 0; i < s.length(); i++) {
            addItem((byte) s.charAt(i));
        }
    }

    /**
     * Writes to stream.
     *
     * @param stream The stream.
     */
    public final void writeTo(InputSource2 stream) {
        // Writes exactly size() bytes, starting at offset 0 of the converted array.
        stream.write(ArrayConverter.toByteArray(this), 0, super.size());
    }
}
