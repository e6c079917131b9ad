/*
 * Reads a color stop record into a ColorStop: a variable-length position of one to four bytes,
 * followed by three unsigned color bytes in red, green, blue order. The position is stored before
 * the colors, so the byte order in the stream must match these steps. Attach is inherited from
 * ListedBlock, which adds the stop to the current context's paint list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ColorStop;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class ColorBlock extends ListedBlock {
    @Override
    public Shape2 createObject() {
        return new ColorStop();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        ColorStop color = TypeUtils.cast(shape, ColorStop.class);
        if (color == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            // Variable-length value: the top bit of each byte read so far signals one more byte.
            int bits = parser.getBlockHandler().readBytes(1)[0] & 0xff;
            // Example: bytes 0x85 then 0x01 give 0x85 | 0x0100 = 0x185; bit 0x8000 is clear, so no
            // third byte is read.
            if ((bits & 0x80) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 1);
            }

            if ((bits & 0x8000) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 2);
            }

            if ((bits & 0x800000) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 3);
            }

            try {
                // Masking to long keeps a four-byte value unsigned, so 0x80FFFFFF becomes
                // 2164260863 rather than a negative int.
                color.setPosition(bits & 0xffffffffL);
            }
            catch (RuntimeException ignored) {
                throw new ParseException2("Can't to define geometry bits.");
            }

            // Each color byte is masked so values stay in 0 to 255; any read failure returns false
            // with the stop partly filled.
            color.setRed(parser.getBlockHandler().readBytes(1)[0] & 0xff);
            color.setGreen(parser.getBlockHandler().readBytes(1)[0] & 0xff);
            color.setBlue(parser.getBlockHandler().readBytes(1)[0] & 0xff);
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }
}
