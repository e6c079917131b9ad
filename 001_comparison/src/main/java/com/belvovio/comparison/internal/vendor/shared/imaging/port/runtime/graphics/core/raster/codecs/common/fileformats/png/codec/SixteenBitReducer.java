/*
 * Reduces 16-bit samples to 8 bits, reading the array as big-endian pairs and ignoring width and
 * height. The pair 0x80,0x00 gives floor(32768*255/65535 + 0.5) = 128, and 0xFF,0xFF gives 255.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

class SixteenBitReducer extends SampleExpander {
    public SixteenBitReducer(int w, int h) {
        super(w, h, false);
    }

    @Override
    public byte[] expand(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream();

        try {
            // The loop steps two bytes at a time, so the output is half the input length.
            for (int i = 0; i < data.length; i += 2) {
                stream.writeByte((byte) ((int) FloatFormatter.floor((((data[i] & 255) << 8) + (data[i + 1] & 255)) * 255 / 65535.0D + 0.5D)));
            }

            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
