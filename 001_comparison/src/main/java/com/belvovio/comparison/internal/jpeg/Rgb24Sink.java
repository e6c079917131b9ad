/*
 * Receives decoded rows of three bytes per pixel, stored blue, green, red, and packs each pixel
 * into an opaque ARGB int. The array goes to the wrapped buffer handler with copies of the
 * rectangle and bounds. Keyed writes always throw.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.NotSupportedException2;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.ByteRowCallback;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.IBufferHandler;

class Rgb24Sink implements ByteRowCallback {
    private final IBufferHandler target;

    public Rgb24Sink(IBufferHandler target) {
        this.target = target;
    }

    @Override
    public void writeRows(IntRectangle rect, byte[] rows, Dimensions start, Dimensions end) {
        // Lengths not divisible by three are rejected before packing, so a partial pixel is never
        // read.
        if (rows.length % 3 != 0) {
            throw new UnsupportedTypeException("Data must contain 3 bytes for each pixel.");
        }

        // BGR triplets to opaque ARGB
        int[] target = new int[rows.length / 3];
        int index = 0;
        for (int i= 0; i< rows.length; i+=3) {
            // Byte 2 becomes red and byte 0 becomes blue, so bytes 30, 20, 10 give 0xFF0A141E.
            target[index++] = 0xFF000000 | (rows[i + 2] & 0xFF) << 16 | (rows[i + 1] & 0xFF) << 8 | rows[i] & 0xFF;
        }

        this.target.writePixels(rect.copy(), target, start.copyValue(), end.copyValue());
    }

    @Override
    public void writeRowsWithKey(IntRectangle rect, byte[] rows, Dimensions start, Dimensions end, ImageSettings keyColor) {
        throw new NotSupportedException2();
    }
}
