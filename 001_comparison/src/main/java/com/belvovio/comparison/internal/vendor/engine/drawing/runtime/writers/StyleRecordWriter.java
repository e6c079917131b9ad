/*
 * Writes a ColorStop as its type code, a position of one to four bytes, then the red, green and
 * blue bytes in that order.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ColorStop;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class StyleRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        ColorStop stop = TypeUtils.findOfType(shape, ColorStop.class);
        if (stop == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        // The high bit of each written position byte signals that another byte follows
        if (!writeByte(InputSource2, (byte) (stop.getPosition() & 0xFF)))
            return false;
        // The tests read the original position. 0x0180 writes 0x80 then 0x01 and stops because bit
        // 0x8000 is clear, while 0x808080 writes all four bytes: 0x80, 0x80, 0x80, 0x00.
        if ((stop.getPosition() & 0x80L) != 0)
            if (!writeByte(InputSource2, (byte) ((stop.getPosition() >> 8) & 0xFF)))
                return false;
        if ((stop.getPosition() & 0x8000L) != 0)
            if (!writeByte(InputSource2, (byte) ((stop.getPosition() >> 16) & 0xFF)))
                return false;
        if ((stop.getPosition() & 0x800000L) != 0)
            if (!writeByte(InputSource2, (byte) ((stop.getPosition() >> 24) & 0xFF)))
                return false;

        // Color
        if (!writeByte(InputSource2, (byte) (stop.getRed() & 0xFF)))
            return false;

        // Like red, each channel keeps only its low 8 bits, so a value of 0x1FF writes 0xFF.
        if (!writeByte(InputSource2, (byte) (stop.getGreen() & 0xFF)))
            return false;

        if (!writeByte(InputSource2, (byte) (stop.getBlue() & 0xFF)))
            return false;

        return true;
    }
}
