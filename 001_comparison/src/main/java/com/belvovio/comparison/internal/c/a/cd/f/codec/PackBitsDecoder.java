/*
 * Decodes one PackBits-compressed row. A header byte from 0 to 127 copies the next header + 1
 * bytes as they are. A header from -127 to -1 repeats the next byte 1 - header times, and -128 is
 * skipped on its own. Output stops at the row length and is zero-filled after the last written
 * byte. The result goes both into a new plane and into the row's data, and the method returns the
 * number of bytes written.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.planes.RasterPlane;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmaputil.DecodeOptions;
import com.belvovio.comparison.internal.core.api.imaging.graphics.exceptions.DecodeException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class PackBitsDecoder {
    public static int decode(LayerSet bitmapRowData, byte[] data, int offset, int length, DecodeOptions options) {
        // Fewer than 2 bytes returns 0 without touching bitmapRowData.
        if (data.length < 2) {
            return 0;
        }
        if (offset > data.length) {
            throw new DecodeException("Offset greater than length of the data block.");
        }
        // Clips the length so reads stay inside data.
        if (offset + length > data.length) {
            length = data.length - offset;
        }
        byte[] decoded = new byte[bitmapRowData.getLength()];
        int written = 0;
        int read = 0;
        while (read < length && written < bitmapRowData.getLength()) {
            byte header = data[offset + read];
            if (header > -1 && header <= Byte.MAX_VALUE) {
                // Literal run of header + 1 bytes
                int count = header + 1;
                // Keeps the copy within the input: with length 5, read 2 and header 4, count 5 is
                // cut to 2, which copies input bytes 3 and 4.
                if (read + count > length - 1) {
                    count = (length - read) - 1;
                }
                // Output never passes the row length.
                if (written + count > bitmapRowData.getLength()) {
                    count = bitmapRowData.getLength() - written;
                }
                ArrayUtils.copy(data, (offset + read) + 1, decoded, written, count);
                // Skips the header byte and the literal bytes.
                read = (read + count) + 1;
                written += count;
            } else if (header > Byte.MIN_VALUE && header < 0) {
                // Next byte repeated -header + 1 times
                int count = (header * -1) + 1;
                // A repeat header in the last input byte has no value byte after it, so decoding
                // stops.
                if (read + 1 > length - 1) {
                    break;
                }
                if (written + count > bitmapRowData.getLength()) {
                    count = bitmapRowData.getLength() - written;
                }
                ArrayFill.fill(decoded, written, written + count, data[(offset + read) + 1]);
                read += 2;
                written += count;
            } else {
                // Header -128 is consumed as a no-op.
                read++;
            }
        }
        if (written < bitmapRowData.getLength()) {
            ArrayFill.fill(decoded, written, decoded.length - 1, (byte) 0);
        }
        // Records the bytes actually produced, which may be fewer than the row length.
        bitmapRowData.setDecodedLength(written);
        // The plane is built from a separate copy, while setData receives the original array.
        byte[] copy = new byte[decoded.length];
        ArrayUtils.copy(decoded, 0, copy, 0, decoded.length);
        bitmapRowData.setPlane(new RasterPlane(bitmapRowData, copy));
        bitmapRowData.setData(decoded);
        return written;
    }
}
