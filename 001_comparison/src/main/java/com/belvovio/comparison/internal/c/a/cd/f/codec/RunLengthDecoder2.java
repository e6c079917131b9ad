/*
 * Decodes a row stored as byte pairs, each a count byte (0 to 255 meaning 1 to 256 copies)
 * followed by the value to repeat. Output is capped at the row length, and the bytes after the
 * last one written are zero-filled. The result is stored as a plane copy and as the row data, with
 * decodedLength set to the bytes produced, while the full row length is returned.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.planes.RasterPlane;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmaputil.DecodeOptions;
import com.belvovio.comparison.internal.core.api.imaging.graphics.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class RunLengthDecoder2 {
    // Data is a sequence of (count - 1, value) byte pairs
    public static int decode(LayerSet bitmapRowData, byte[] data, int offset, int length, DecodeOptions options) {
        // Unlike PackBitsDecoder, input shorter than 2 bytes throws instead of returning 0.
        if (data.length < 2) {
            throw new ArgumentException2("Invalid row data length for RunLength compression method. I must be multiple of 2.");
        } else if (offset > data.length) {
            throw new ArgumentException2("Offset greater than length of the data block.");
        } else {
            if (offset + length > data.length) {
                length = data.length - offset;
            }
            byte[] decoded = new byte[bitmapRowData.getLength()];
            int written = 0;
            int read = 0;
            // Stops when the input runs out or the row is full.
            while (read < length) {
                int position = written;
                if (position >= bitmapRowData.getLength()) {
                    break;
                }
                // Masked to unsigned, so count byte 4 gives 5 copies and 255 gives 256.
                int count = (data[offset + read] & 255) + 1;
                // A final count byte with no value byte after it is ignored.
                if (read + 1 > length - 1) {
                    break;
                }
                // Cuts the last run so it does not pass the row length.
                if (position + count > bitmapRowData.getLength()) {
                    count = bitmapRowData.getLength() - position;
                }
                ArrayFill.fill(decoded, position, position + count, data[offset + read + 1]);
                written = position + count;
                read += 2;
            }
            if (written < bitmapRowData.getLength()) {
                ArrayFill.fill(decoded, written, decoded.length - 1, (byte) 0);
            }
            // The decoded length can be less than the row length, but the method still returns the
            // full row length.
            bitmapRowData.setDecodedLength(written);
            byte[] copy = new byte[decoded.length];
            ArrayUtils.copy(decoded, 0, copy, 0, decoded.length);
            bitmapRowData.setPlane(new RasterPlane(bitmapRowData, copy));
            int rowLength = bitmapRowData.getLength();
            bitmapRowData.setData(decoded);
            return rowLength;
        }
    }
}
