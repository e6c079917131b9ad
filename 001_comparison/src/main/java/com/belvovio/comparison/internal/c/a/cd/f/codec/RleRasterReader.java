/*
 * Expands a block of run-length encoded raster data into rowCount rows of getRowBytes bytes each,
 * writes the whole block to the sink and marks the layer set as positioned after those rows.
 * Decoded bytes gather in a one-row buffer that is flushed into the block each time it fills, and
 * the input index then skips the row padding. Literal runs longer than the space left in the row
 * copy whole rows straight into the block.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.io.StreamWriteException;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ByteSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Decodes run-length encoded raster rows.
 */
public class RleRasterReader extends RasterLayout {

    public static int decodeRleRaster(LayerSet layerSet, byte[] data, int bytes, ByteSink stream, boolean flag) {
        int buffer_length = 0;
        // Inputs shorter than two bytes return 0 without writing anything or moving the position.
        if (data.length < 2) {
            return 0;
        }
        if (bytes > data.length) {
            bytes = data.length;
        }
        byte[] buffer;
        // The output block is sized for all rows; rows the data never reaches stay zero.
        int tempLength = rowCount * layerSet.getRowBytes();
        buffer = new byte[tempLength];
        byte[] temp_buffer = new byte[layerSet.getRowBytes()];
        ArrayFill.fill(temp_buffer, 0, temp_buffer.length, ((byte) 0x00));
        int temp_length = 0;
        int padding = layerSet.getRowBytes() % padMultiple;
        if (padding > 0) {
            padding = padMultiple - padding;
        }
        int i = 0;
        while (i < bytes && buffer_length < buffer.length) {
            byte b = data[i];
            // Each control byte gives a count equal to its absolute value plus one.
            int c = MathUtils.abs((int) b) + 1;
            i++;
            // A non-negative control byte starts a literal run of count bytes copied from the
            // input.
            if (b >= 0 && b <= 255) {
                if ((temp_length + c) > temp_buffer.length) {
                    //Over row of data...
                    if (temp_length > 0) {
                        // Stops decoding if the input or the output block cannot supply or take
                        // the rest of the partial row.
                        if (i + (temp_buffer.length - temp_length) > data.length
                                || buffer_length + layerSet.getRowBytes() > buffer.length) {
                            break;
                        }
                        //fill temp buffer first
                        ArrayUtils.copy(data, i, temp_buffer, temp_length, temp_buffer.length - temp_length);
                        ArrayUtils.copy(temp_buffer, 0, buffer, buffer_length, layerSet.getRowBytes());
                        i += temp_buffer.length - temp_length;
                        c -= temp_buffer.length - temp_length;
                        temp_buffer = new byte[temp_buffer.length];
                        temp_length = 0;
                        buffer_length += layerSet.getRowBytes();
                    }
                    // With 4-byte rows and an empty row buffer, control byte 9 gives 10 bytes, so
                    // 2 whole rows are copied directly and the last 2 bytes start the next row.
                    // The number of rows is also capped by the input and output space left.
                    int copy_length = c / (temp_buffer.length);
                    copy_length = Math.min(copy_length, Math.max(0, (data.length - i) / temp_buffer.length));
                    copy_length = Math.min(copy_length, Math.max(0, (buffer.length - buffer_length) / temp_buffer.length));
                    //copy whole rows directly
                    ArrayUtils.copy(data, i, buffer, buffer_length, copy_length * temp_buffer.length);
                    buffer_length += (copy_length * temp_buffer.length);
                    temp_length = 0;
                    i += copy_length * temp_buffer.length;
                    int left = c - (copy_length * temp_buffer.length);
                    temp_buffer = new byte[temp_buffer.length];
                    // The remainder is clipped to one row and to the input still available.
                    left = Math.max(0, Math.min(left, Math.min(temp_buffer.length, data.length - i)));
                    ArrayUtils.copy(data, i, temp_buffer, 0, left);
                    temp_length = left;
                    i += left;
                    if (padding > 0) {
                        i += padding;
                    }
                    // Skips the full-row check below; a remainder shorter than a row waits for the
                    // next run.
                    continue;
                } else {
                    // A literal run that reaches past the input is cut to what is left.
                    if (i + c > data.length) {
                        c = Math.max(0, data.length - i);
                    }
                    ArrayUtils.copy(data, i, temp_buffer, temp_length, c);
                    temp_length += c;
                    i += c;
                }
            } else if (b > -128 && b < 0) {
                // A negative control byte repeats the following byte; if that value byte is
                // missing at the end of the input, decoding ends.
                if (i >= data.length) {
                    break;
                }
                // Repeats are cut at the row end: with 3 bytes already in a 4-byte row, control
                // byte -2 asks for 3 copies but only 1 is written.
                if (temp_length + c > temp_buffer.length) {
                    c = temp_buffer.length - temp_length;
                }
                ArrayFill.fill(temp_buffer, temp_length, temp_length + c, data[i]);
                temp_length += c;
                i++;
            } else {
                // skip this byte
                i++;
            }
            // A full row is flushed into the block, and the input index jumps over that row's
            // padding.
            if (temp_length == layerSet.getRowBytes()) {
                //a full row of data is collected
                ArrayUtils.copy(temp_buffer, 0, buffer, buffer_length, layerSet.getRowBytes());
                temp_buffer = new byte[temp_buffer.length];
                temp_length = 0;
                ArrayFill.fill(temp_buffer, 0, temp_buffer.length, ((byte) 0x00));
                buffer_length += layerSet.getRowBytes();
                if (padding > 0) {
                    i += padding;
                }
            }
        }
        try {
            // The full block is written even when decoding stopped early; write failures surface
            // as ParseException2.
            stream.write(buffer, 0, buffer.length);
        } catch (StreamWriteException err) {
            throw new ParseException2("Error in writing raster data to buffer", err);
        }
        layerSet.setPosition(rowCount);
        // Returns the number of decoded bytes placed in the block, at most rowCount times the row
        // size.
        return buffer_length;
    }
}
