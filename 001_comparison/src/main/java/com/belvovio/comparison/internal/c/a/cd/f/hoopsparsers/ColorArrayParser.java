/*
 * Reads a shading record into a Matrix3Shading: a mode byte, eleven fixed floats, then up to three
 * optional floats chosen by mode bits 4, 8 and 16, and passes the filled record to the parser's
 * applyShading. A null parser throws ParseException2. A wrong record type, a missing reader or any
 * RuntimeException while reading makes read return false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Matrix3Shading;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class ColorArrayParser extends RecordParser {
    final int getSlotCount() {
        return 11;
    }

    /**
     * Index 11 is the first slot past the eleven fixed floats, so optional values sit right after
     * them. When bit 16 is set the values array needs at least 14 entries; a shorter one throws
     * inside the try and read returns false.
     */
    final int getSlotIndexA() {
        return 11;
    }

    final int getSlotIndexB() {
        return 12;
    }

    final int getSlotIndexC() {
        return 13;
    }

    @Override
    public HoopsRecord createObject() {
        return new Matrix3Shading();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        Matrix3Shading matrix3Shading = TypeUtils.safeCast(shape, Matrix3Shading.class);
        if (matrix3Shading == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            matrix3Shading.setMode(parser.getReader().readBytes(1)[0]);
            for (int i = 0; i < getSlotCount(); i++) {
                matrix3Shading.getValues()[i] = ByteArrayUtil.toFloat(parser.getReader().readBytes(4), 0);
            }

            // Masking with 0xFF drops sign extension from the byte. For mode 0x0C, bits 4 and 8
            // are set, so slots 11 and 12 are read.
            if ((matrix3Shading.getMode() & 0xFF & 4) != 0) {
                matrix3Shading.getValues()[getSlotIndexA()] = ByteArrayUtil.toFloat(parser.getReader().readBytes(4), 0);
            }

            if ((matrix3Shading.getMode() & 0xFF & 8) != 0) {
                matrix3Shading.getValues()[getSlotIndexB()] = ByteArrayUtil.toFloat(parser.getReader().readBytes(4), 0);
            }

            if ((matrix3Shading.getMode() & 0xFF & 16) != 0) {
                matrix3Shading.getValues()[getSlotIndexC()] = ByteArrayUtil.toFloat(parser.getReader().readBytes(4), 0);
            }

            // Shading is applied only after every field is read, so a record that fails partway
            // never reaches the parser.
            parser.applyShading(matrix3Shading);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
