/*
 * Writes a PixelShape as its type code, an unsigned 32-bit count of value triples, and then every
 * pixel value as a float.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.cad.geometry.solids.PixelShape;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class PolylineRecordWriter extends RecordWriterBase {

    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        PixelShape polyline = TypeUtils.findOfType(shape, PixelShape.class);
        if (polyline == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        // Seven values give count 2 and 2 * 3 = 6 != 7, so ParseException2 is thrown after the
        // type code was written. An empty array passes with count 0.
        int count = polyline.getPixels().length / 3;
        if ((count * 3) != polyline.getPixels().length)
            throw new ParseException2("Incorrect polyline values count.");

        // The mask only widens the non-negative count to long for writeUInt32.
        if (!writeUInt32(InputSource2, (0xFFFFFFFFL & count)))
            return false;

        if (!writeFloats(InputSource2, polyline.getPixels()))
            return false;

        return true;
    }
}
