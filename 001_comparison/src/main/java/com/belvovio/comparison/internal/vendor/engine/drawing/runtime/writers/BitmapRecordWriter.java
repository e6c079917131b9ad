/*
 * Serializes a shape that carries a Record. The output is its type code, the weight floats, one
 * flags/kind byte, two unsigned 32-bit values from the first two indices, a depth byte and the raw
 * data bytes. Any failed helper write makes matches return false, while bad counts throw
 * ParseException2.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.cad.geometry.solids.Record;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class BitmapRecordWriter extends RecordWriterBase {

    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        Record bitmap = TypeUtils.findOfType(shape, Record.class);
        if (bitmap == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        int positionCount = bitmap.getWeights().length / 3;
        if (bitmap.getTypeCode2() != bitmap.getWeights().length)
            throw new ParseException2("Incorrect image position count.");

        if (!writeFloats(InputSource2, bitmap.getWeights()))
            return false;

        // Flags and kind are each masked to their low 8 bits and then ORed, so flags 0x10 with
        // kind 0x03 gives the byte 0x13.
        if (!writeByte(InputSource2, (byte) ((0xFF & bitmap.getFlags()) | (0xFF & bitmap.getKind()))))
            return false;

        if (bitmap.getIndices().length < 2)
            throw new ParseException2("Incorrect image size count.");

        // The mask writes the int as unsigned, so an index of -1 becomes 4294967295.
        if (!writeUInt32(InputSource2, (0xFFFFFFFFL & bitmap.getIndices()[0])))
            return false;

        if (!writeUInt32(InputSource2, (0xFFFFFFFFL & bitmap.getIndices()[1])))
            return false;

        if (!writeByte(InputSource2, bitmap.getDepth()))
            return false;

        if (!writeBytes(InputSource2, bitmap.getData()))
            return false;

        return true;
    }
}
