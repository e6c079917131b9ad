/*
 * Reads a GradientStopPaint record: a variable-length key of one to four bytes, stored unsigned
 * through setKey, then a float radius from the reader. A null parser throws ParseException2, while
 * a wrong record type or a missing reader returns false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.GradientStopPaint;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class GeometryBitsParser extends ListedBlock {
    @Override
    public HoopsRecord createObject() {
        return new GradientStopPaint();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        GradientStopPaint gradientStopEnum = TypeUtils.safeCast(shape, GradientStopPaint.class);
        if (gradientStopEnum == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            // Each byte with its high bit set is followed by one more byte of bits.
            int value = parser.getReader().readBytes(1)[0] & 0xFF;
            // Each test checks the top bit of the byte just read, which now sits at bit 7, 15 or
            // 23 of value. The bytes 0x81 0x02 give 0x0281, and since bit 15 is clear, reading
            // stops after two bytes.
            if ((value & 0x80) != 0) {
                value |= (parser.getReader().readBytes(1)[0] & 0xFF) << 8;
            }

            if ((value & 0x8000) != 0) {
                value |= (parser.getReader().readBytes(1)[0] & 0xFF) << 16;
            }

            if ((value & 0x800000) != 0) {
                value |= (parser.getReader().readBytes(1)[0] & 0xFF) << 24;
            }

            try {
                // Widening to long with the mask keeps a four-byte key that has bit 31 set from
                // becoming negative.
                gradientStopEnum.setKey(value & 0xFFFFFFFFL);
            } catch (RuntimeException e) {
                throw new ParseException2("Can't to define geometry bits.");
            }

            gradientStopEnum.setRadius(parser.getReader().readFloat());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
