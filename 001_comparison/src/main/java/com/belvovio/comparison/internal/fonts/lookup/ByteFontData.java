/*
 * Serves a font from an in-memory byte array: the constructor keeps the array reference as given,
 * and each loadData call wraps that same array in a new ByteArrayStream.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

public class ByteFontData extends FontProvider {

    private final byte[] data;

    public ByteFontData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public BinaryWriter loadData() {
        return new ByteArrayStream(this.getData());
    }

    @Override
    public boolean isAvailable() {
        return this.getData() != null;
    }
}
