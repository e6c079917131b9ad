/*
 * Encodes a pHYs body: two pixels-per-unit counts as big-endian 32-bit fields and a single unit
 * byte. All three values default to zero until their setters are called.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class DimensionsChunk extends Chunk {
    private int pixelsPerUnitX;
    private int pixelsPerUnitY;
    private int unit;

    public void setPixelsPerUnitX(int pixelsPerUnitX) {
        this.pixelsPerUnitX = pixelsPerUnitX;
    }

    public void setPixelsPerUnitY(int pixelsPerUnitY) {
        this.pixelsPerUnitY = pixelsPerUnitY;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }


    @Override
    protected byte[] encode() {
        // Layout: type at 0, X count at 4, Y count at 8 and the unit at 12, which makes the length
        // field 9.
        byte[] data = new byte[13];

        BigEndianBytes.putUInt32(0x70485973L, data, 0); // 'pHYs'
        BigEndianBytes.putUInt32(BitOps.toUInt32(pixelsPerUnitX, 9), data, 4);
        BigEndianBytes.putUInt32(BitOps.toUInt32(pixelsPerUnitY, 9), data, 8);
        data[12] = BitOps.toByte(unit, 9);

        return data;
    }
}
