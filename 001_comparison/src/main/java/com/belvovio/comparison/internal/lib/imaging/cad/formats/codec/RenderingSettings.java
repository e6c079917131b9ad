/*
 * Decodes one row of run commands onto a copy of the canvas's current row buffer and adds the
 * result as a new plane. Each command byte has a run length of 1 to 8 in its top 3 bits and a skip
 * count in its low 5 bits. The skip passes over bytes kept from the previous row, then the run's
 * bytes are copied in from rawData. The patched row then becomes the canvas row buffer, so the
 * next call builds on it. The method returns the canvas row length, not the number of bytes
 * consumed.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RasterEncoder;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.common.Rectangle;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class RenderingSettings {
    public static int decodeRuns(
            LayerSet canvas,
            byte[] rawData,
            int rawDataOffset,
            int rawDataLength,
            Rectangle rect) {
        if (rawData.length < 2) {
            return 0;
        }

        // An offset equal to the data length passes this check, and the clip below then leaves a
        // length of 0.
        if (rawDataOffset > rawData.length) {
            throw new IndexOutOfRangeException("Offset greater than length of the data block.");
        }

        if ((rawDataOffset + rawDataLength) > rawData.length) {
            rawDataLength = rawData.length - rawDataOffset;
        }

        // Starting from a copy keeps every byte that no command touches equal to the previous row.
        byte[] currentBuf = new byte[canvas.getRowBuffer().length];
        ArrayUtils.copy(canvas.getRowBuffer(), 0, currentBuf, 0, canvas.getRowBuffer().length);

        int position = 0;
        int bufferLength = rawData.length;
        int stripOffset = 0;
        while ((position < rawDataLength) && (stripOffset < canvas.getRowLength())) {
            int cmd = (rawData[rawDataOffset + position]) & 0xFF & 0xFF;
            position++;

            // For example, cmd 0x43 gives length (0x43 >> 5) + 1 = 3 and skip 0x43 & 0x1F = 3.
            int length = (cmd >> 5) + 1;

            int offset = cmd & 0x1F;
            // A skip of 31 reads extension bytes and adds each one, and every 255 means another
            // byte follows: 0x1F, 255, 4 gives 31 + 255 + 4 = 290.
            if (offset == 31) {
                if ((rawDataOffset + position) > (rawData.length - 1)) {
                    break;
                }

                cmd = (rawData[rawDataOffset + position]) & 0xFF & 0xFF;
                position++;

                offset += cmd;

                if (cmd == 255) {
                    while ((cmd == 255) && ((rawDataOffset + position) <= (rawData.length - 1))) {
                        cmd = (rawData[rawDataOffset + position]) & 0xFF & 0xFF;
                        position++;
                        offset += cmd;
                    }
                }
            }

            // Runs are clipped to the data that remains and to the row end, while a skip past the
            // row end stops decoding.
            if (length > (rawDataLength - position)) {
                length = rawDataLength - position;
            }

            if ((stripOffset + offset) > canvas.getRowLength()) {
                break;
            }
            stripOffset += offset;

            if ((stripOffset + length) > canvas.getRowLength()) {
                length = canvas.getRowLength() - stripOffset;
            }

            ArrayUtils.copy(rawData, rawDataOffset + position, currentBuf, stripOffset, length);

            stripOffset += length;
            position += length;
        }

        // The plane gets its own array, so later edits to currentBuf, which becomes the row
        // buffer, do not reach it.
        byte[] strip = new byte[currentBuf.length];
        ArrayUtils.copy(currentBuf, 0, strip, 0, currentBuf.length);

        canvas.addPlane(new RasterEncoder.Plane2(canvas, strip));

        int rowLength = canvas.getRowLength();
        canvas.setRowBuffer(currentBuf);
        // Records where the last run ended in the row.
        canvas.setRowOffset(stripOffset);

        return rowLength;
    }
}
