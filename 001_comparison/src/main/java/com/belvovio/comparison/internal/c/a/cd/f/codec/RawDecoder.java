/*
 * Copies uncompressed bytes into a zero-filled buffer of the row's length, cut to whatever the
 * input and the row allow. It stores the result as a plane copy and as the row data, records how
 * many bytes were copied, and always returns the full row length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.planes.RasterPlane;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmaputil.DecodeOptions;
import com.belvovio.comparison.internal.core.api.imaging.graphics.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class RawDecoder {
    public static int decode(LayerSet bitmapRowData, byte[] data, int offset, int length, DecodeOptions options) {
        if (offset > data.length) {
            throw new ArgumentException2("Offset greater than length of the data row.");
        }
        // Clips the length to the end of data.
        if (offset + length > data.length) {
            length = data.length - offset;
        }
        int rowLength = bitmapRowData.getLength();
        // Extra input is dropped: rowLength 100 with 120 available bytes copies 100.
        if (length > rowLength) {
            length = rowLength;
        }
        byte[] decoded = new byte[rowLength];
        ArrayFill.fill(decoded, 0, decoded.length, (byte) 0);
        ArrayUtils.copy(data, offset, decoded, 0, length);
        byte[] copy = new byte[decoded.length];
        ArrayUtils.copy(decoded, 0, copy, 0, decoded.length);
        bitmapRowData.setPlane(new RasterPlane(bitmapRowData, copy));
        bitmapRowData.setData(decoded);
        // The decoded length is the number of bytes copied, while the return value is always
        // rowLength.
        bitmapRowData.setDecodedLength(length);
        return rowLength;
    }
}
