/*
 * Walks rawData as a series of records and sums the byte counts that LayerSet.decodeRow returns
 * for them. Each record is a method byte and a two-byte count, both read through BinaryReader. For
 * methods 0 to 3, count bytes of inline data follow the record and the walk skips past them. For
 * higher methods, position is not advanced by count. Input shorter than 3 bytes returns 0 at once.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.common.Rectangle;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class LayoutRenderer {
    public static int decodeRows(
            LayerSet prn,
            byte[] rawData,
            int rawDataLength,
            Rectangle rectangle,
            boolean isRShiftRed) {
        int length = 0;
        if (rawData.length < 3) {
            return length;
        }

        if (rawDataLength > rawData.length) {
            rawDataLength = rawData.length;
        }

        BinaryReader br = new BinaryReader(new MemoryStream(rawData));

        int position = 0;
        while ((position < rawDataLength) && ((position + 1) < rawDataLength)) {
            int compressionMethod = br.readByte() & 0xFF;
            // Stops on a method above 5, or on method 4 or 5 with fewer than 3 bytes left from
            // position; method 5 is then decoded as 6.
            if (((compressionMethod > 3) && ((position + 3) > rawDataLength)) || (compressionMethod > 5)) {
                break;
            }
            position++;

            if (compressionMethod == 5) {
                compressionMethod = 6;
            }

            int count = br.readShort();
            position += 2;

            // Inline data is clipped to what remains: count 10 at position 3 of 8 bytes becomes 5.
            if ((compressionMethod < 4) && ((position + count) > rawDataLength)) {
                count = rawDataLength - position;
            }

            int bytes = prn.decodeRow(rawData, position, count, compressionMethod, isRShiftRed);
            // A result of -1 ends the walk, and the total gathered so far is returned.
            if (bytes == -1) {
                break;
            }

            length += bytes;

            if (compressionMethod < 4) {
                position += count;
                br.readBytes(count);
            }
        }

        return length;
    }
}
