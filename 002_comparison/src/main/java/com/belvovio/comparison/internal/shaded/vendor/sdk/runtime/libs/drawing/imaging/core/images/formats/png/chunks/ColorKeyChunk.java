/*
 * Encodes a packed color value as a bKGD body of three 16-bit samples. encode splits the int into
 * its red, green and blue bytes and stores each one in the low byte of its sample slot.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class ColorKeyChunk extends IntValueChunk {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected byte[] encode() {
        // Four type bytes plus three two-byte samples; bytes 4, 6 and 8 keep their zero default
        // and act as the high bytes.
        byte[] data = new byte[10];

        BigEndianBytes.putUInt32(0x624B4744L, data, 0); // 'bKGD'
        int color = getValue();
        // Example: color 0x00336699 gives r 0x33, g 0x66 and b 0x99; anything above bit 23 is
        // dropped by the shift and mask.
        int r = BitOps.toUInt16((color >> 16) & 0xff, 9);
        int g = BitOps.toUInt16((color >> 8) & 0xff, 9);
        int b = BitOps.toUInt16(color & 0xff, 9);
        // each sample is a 16-bit value; only the low byte is set
        data[5] = BitOps.toByte(r, 8);
        data[7] = BitOps.toByte(g, 8);
        data[9] = BitOps.toByte(b, 8);

        return data;
    }
}
