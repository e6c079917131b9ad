/*
 * Builds a five-byte chunk body, the four type bytes followed by one byte taken from the stored
 * value through BitOps.toByte, which Chunk.writeTo then frames with a length and a CRC.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class ByteValueChunk extends IntValueChunk {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected byte[] encode() {
        // Four type bytes plus one value byte, so writeTo emits a length field of 1.
        byte[] data = new byte[5];
        BigEndianBytes.putUInt32(0x624B4744L, data, 0); // 'bKGD'
        data[4] = BitOps.toByte(this.value, 9);
        return data;
    }
}
