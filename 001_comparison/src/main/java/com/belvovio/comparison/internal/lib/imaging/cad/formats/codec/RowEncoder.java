/*
 * Encodes each row as changes from the row before it, and keeps that previous row between calls.
 * For each run of up to 8 changed bytes, encode writes a header byte, then any extended skip
 * bytes, then the changed bytes. The header holds the run length minus 1 in its top 3 bits and, in
 * its low 5 bits, the count of unchanged bytes since the previous run ended. Unchanged bytes after
 * the last run produce no output. The layout matches the commands that
 * RenderingSettings.decodeRuns reads, and the first call compares against firstRow.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class RowEncoder {
    int rowLength;
    byte[] encoded;
    byte[] previous;

    public RowEncoder(int rowLength, byte[] firstRow) {
        this.rowLength = rowLength;
        previous = firstRow;
        // Scratch output of twice the row length, reused across calls and cleared after each one.
        encoded = new byte[rowLength * 2];
    }

    public final byte[] encode(byte[] row, int rowOffset, boolean isRShiftRed, int bytesPerPixel) {
        int outLength = 0;
        int startDelta = 0;
        int startSame = 0;

        byte[] current = copyRow(row, rowOffset, rowLength, isRShiftRed, bytesPerPixel);

        int i = 0;
        while (i < rowLength) {
            if ((current[i] & 0xFF) != (previous[i] & 0xFF)) {
                byte[] delta = new byte[8];
                int deltaCount = 0;
                startDelta = i;

                while ((deltaCount < 8) && (i < rowLength)) {
                    if ((current[i] & 0xFF) != (previous[i] & 0xFF)) {
                        delta[deltaCount] = current[i];
                        deltaCount++;
                        i++;
                    } else {
                        break;
                    }
                }

                // Offsets above 30 are stored as 31 in the header followed by extra offset bytes
                int offset = startDelta - startSame;
                int headerOffset = offset;
                boolean isLong = false;
                // A skip of 31 or more writes 31 in the header and carries the rest in trailing
                // bytes: a skip of 300 gives low bits 31, then 255, then 14 (31 + 255 + 14 = 300).
                if (offset > 30) {
                    headerOffset = 31;
                    isLong = true;
                }
                int toFill = offset - headerOffset;

                byte header = header(deltaCount, headerOffset);
                encoded[outLength] = header;
                outLength++;

                if (isLong) {
                    // A trailing 255 tells the decoder that another byte follows, so 255 is
                    // written only while more than 254 remains, and the last byte is always below
                    // 255; a skip of exactly 31 therefore writes an extra 0.
                    while (toFill > 254) {
                        toFill -= 255;
                        encoded[outLength] = (byte) (255);
                        outLength++;
                    }

                    encoded[outLength] = (byte) (toFill);
                    outLength++;
                }

                ArrayUtils.copy(delta, 0, encoded, outLength, deltaCount);
                outLength += deltaCount;

                startSame = i;
            } else {
                i++;
            }
        }

        byte[] finalCmp = new byte[outLength];
        ArrayUtils.copy(encoded, 0, finalCmp, 0, outLength);

        // Only the used prefix is cleared, because the result is a trimmed copy; current then
        // becomes the reference row for the next call.
        ArrayFill.fill(encoded, 0, outLength, (byte) 0);

        previous = current;

        return finalCmp;
    }

    private byte header(int cmdLength, int offsetLength) {
        return (byte) (((cmdLength - 1) << 5) | offsetLength);
    }

    public static byte[] copyRow(byte[] src, int offset, int rowLength, boolean isRShiftRed, int bytesPerPixels) {
        byte[] current = new byte[rowLength];
        // With isRShiftRed set and at least 3 bytes per pixel, the first and third bytes of each
        // pixel are swapped, and any fourth byte of a pixel stays 0.
        if (!isRShiftRed || (bytesPerPixels < 3)) {
            ArrayUtils.copy(src, offset, current, 0, rowLength);
        } else {
            for (int i = 0; i < rowLength; i += bytesPerPixels) {
                current[i] = src[offset + i + 2];
                current[i + 1] = src[offset + i + 1];
                current[i + 2] = src[offset + i];
            }
        }
        return current;
    }
}
