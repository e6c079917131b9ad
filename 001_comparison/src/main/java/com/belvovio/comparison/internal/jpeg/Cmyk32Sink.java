/*
 * Receives decoded rows of four bytes per pixel and packs each pixel into one opaque ARGB int. The
 * packed array goes to the wrapped buffer handler together with copies of the rectangle and
 * bounds. The keyed-color variant is not supported and always throws.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.NotSupportedException2;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.ByteRowCallback;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.IBufferHandler;

class Cmyk32Sink implements ByteRowCallback {
    private final IBufferHandler target;

    public Cmyk32Sink(IBufferHandler target) {
        this.target = target;
    }

    @Override
    public void writeRows(IntRectangle rect, byte[] rows, Dimensions start, Dimensions end) {
        // A length not divisible by four is rejected before any conversion, so a partial pixel is
        // never packed.
        if (rows.length % 4 != 0) {
            throw new UnsupportedTypeException("Data must contain 3 bytes for each pixel.");
        }

        int[] target = new int[rows.length / 4];

        // first three bytes of each 4-byte pixel to opaque ARGB
        int index = 0;
        for (int i = 0; i < rows.length; i +=4) {
            // Bytes 0, 1 and 2 become red, green and blue, and the fourth byte is dropped: bytes
            // 10, 20, 30, 40 give 0xFF0A141E.
            target[index++] = 0xFF000000 | (rows[i] & 0xFF) << 16 | (rows[i + 1] & 0xFF) << 8 | rows[i + 2] & 0xFF;
        }

        this.target.writePixels(rect.copy(), target, start.copyValue(), end.copyValue());

    }

    @Override
    public void writeRowsWithKey(IntRectangle rect, byte[] rows, Dimensions start, Dimensions end, ImageSettings keyColor) {
        throw new NotSupportedException2();
    }
}
