/*
 * Reduces 16-bit samples to 8 bits. Each big-endian byte pair is read as 0..65535 and scaled by
 * 255/65535, so 0x0101 (257) gives 257*255/65535 = 1 and 0xFFFF gives 255; the output is half the
 * input length.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.io.SeekableStream;

class SixteenBitScaler extends PixelEncoder {
    public SixteenBitScaler(int width, int height) {
        super(width, height, false);
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec.PixelEncoder
    public byte[] decode(byte[] data) {
        SeekableStream output = new SeekableStream();
        try {
            for (int i = 0; i < data.length; i += 2) {
                output.writeByte((byte) ((int) MathUtils.round(((((data[i] & 255) << 8) + (data[i + 1] & 255)) * 255 / 65535.0d))));
            }
            return output.toArray();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }
}
