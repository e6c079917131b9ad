/*
 * Encodes a single 16-bit value as a bKGD body of six bytes.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class ShortValueChunk extends IntValueChunk {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected byte[] encode() {
        byte[] data = new byte[6];
        BigEndianBytes.putUInt32(0x624B4744L, data, 0); // 'bKGD'
        // Big-endian: the high byte first, then the low byte; bits above 15 are dropped. Example:
        // 0x1234 gives 0x12, 0x34.
        data[4] = (byte) (this.value >> 8);
        data[5] = (byte) this.value;
        return data;
    }
}
