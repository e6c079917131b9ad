/*
 * Emits a caller-supplied byte array unchanged as a tRNS chunk body, after the four type bytes.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class RawDataChunk extends Chunk {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] encode() {
        // The output is sized from data, so data must be set to a non-null array before writeTo.
        byte[] output = new byte[4 + data.length];
        BigEndianBytes.putUInt32(0x74524E53L, output, 0); // 'tRNS'
        System.arraycopy(data, 0, output, 4, data.length);
        return output;
    }
}
