/*
 * Unpacks 2-bit samples into one byte each, row by row. When raw is set it keeps the values 0..3;
 * otherwise it scales them to 0, 85, 170 or 255.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

class TwoBitExpander extends SampleExpander {
    public TwoBitExpander(int w, int h, boolean raw) {
        super(w, h, raw);
    }

    @Override
    public byte[] expand(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream();
        int dataPos = 0;
        try {
            for (int row = 0; row < this.height; ++row) {
                // rem restarts at 0 for each row, so each row begins on a fresh byte and any
                // unused trailing bits are skipped.
                int rem = 0;
                int curr = 0;
                for (int column = 0; column < this.width; ++column) {
                    if (rem <= 0) {
                        curr = data[dataPos++] & 255;
                        rem = 7;
                    }

                    // rem runs 7, 5, 3, 1, giving shifts of 6, 4, 2 and 0, so each byte holds four
                    // samples with the highest bits first.
                    int num = curr >> rem - 1 & 3; // 2 bits
                    rem -= 2;
                    if (this.raw) {
                        stream.writeByte((byte) num);
                    } else {
                        stream.writeByte((byte) ((int) FloatFormatter.floor(num * 255 / 3.0 + 0.5D)));
                    }
                }
            }

            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
