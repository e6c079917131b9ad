/*
 * Encodes a ColorPalette as a PLTE body of three bytes per entry. encode sizes the array from the
 * entry count and unpacks each entry's red, green and blue bytes in entry order.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.processing.ColorPalette;

public class PaletteChunk extends Chunk {

    private ColorPalette palette;

    public PaletteChunk(ColorPalette palette) {
        this.palette = palette;
    }

    @Override
    protected byte[] encode() {
        // Example: 16 entries need 4 + 48 = 52 bytes, which gives a length field of 48.
        byte[] data = new byte[4 + palette.getEntriesCount() * 3];
        BigEndianBytes.putUInt32(0x504C5445L, data, 0); // 'PLTE'
        int p = 4;

        for (int i = 0; i < palette.getEntriesCount(); i++) {
            // Each entry is read as a packed int, with red in bits 16-23, green in bits 8-15 and
            // blue in bits 0-7; higher bits are ignored.
            int c = palette.getEntries()[i];
            byte red = BitOps.toByte((c >> 16) & 0xff, 9);
            byte green = BitOps.toByte((c >> 8) & 0xff, 9);
            byte blue = BitOps.toByte(c & 0xff, 9);

            data[p++] = red;
            data[p++] = green;
            data[p++] = blue;
        }

        return data;
    }
}
