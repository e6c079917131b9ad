/*
 * Expands packed 2-bit samples into one byte each, row by row, either keeping the raw values 0..3
 * or scaling them to 0, 85, 170 and 255.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.io.SeekableStream;

class TwoBitScaler extends PixelEncoder {
    public TwoBitScaler(int width, int height, boolean keepRaw) {
        super(width, height, keepRaw);
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec.PixelEncoder
    public byte[] decode(byte[] data) {
        int offset = 0;
        SeekableStream output = new SeekableStream();
        try {
            for (int row = 0; row < this.height; row++) {
                // Resetting for each row skips the padding bits at the end of every packed row.
                int bitsLeft = 0;
                int current = 0;
                for (int column = 0; column < this.width; column++) {
                    if (bitsLeft <= 0) {
                        current = data[offset++] & 255;
                        // Starting at 7 makes the shifts 6, 4, 2 and 0, so the most significant
                        // pair is read first; after four samples bitsLeft is -1 and the next byte
                        // is loaded.
                        bitsLeft = 7;
                    }
                    int value = (current >> (bitsLeft - 1)) & 3;
                    bitsLeft -= 2;
                    if (this.keepRaw) {
                        output.writeByte((byte) value);
                    } else {
                        // For example, a value of 2 gives 2 * 255 / 3.0 = 170.
                        output.writeByte((byte) ((int) MathUtils.round((value * 255) / 3.0d)));
                    }
                }
            }
            return output.toArray();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }
}
