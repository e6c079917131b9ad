/*
 * Base for records that hold an indexed paint: read decodes a variable-length key and then an
 * index whose width depends on the shape's slot(). Subclasses supply only createObject, and attach
 * comes from ListedBlock, so the decoded paint lands on the current context's paint list. A shape
 * that isn't an IndexedPaint makes read return false without consuming input.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IndexedPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

abstract class GeometryBlock extends ListedBlock {
    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        IndexedPaint indexed = TypeUtils.cast(shape, IndexedPaint.class);
        if (indexed == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            // Variable-length value: the top bit of each byte read so far signals one more byte.
            int bits = parser.getBlockHandler().readBytes(1)[0] & 0xff;
            // Example: a first byte of 0x12 has bit 0x80 clear, so the key is one byte and equals
            // 0x12.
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
                indexed.setKey(bits & 0xffffffffL);
            }
            catch (RuntimeException ignored) {
                throw new ParseException2("Can't to define geometry bits.");
            }

            // slot() is checked only after the key is read, so the key bytes are consumed first;
            // slot 0 takes one unsigned byte (0 to 255), slot 1 an unsigned 16-bit value (0 to
            // 65535), and any other slot throws ArgumentOutOfRangeException2.
            switch (indexed.slot()) {
                case 0:
                    indexed.setIndex(parser.getBlockHandler().readBytes(1)[0] & 0xff);
                    break;

                case 1:
                    indexed.setIndex(parser.getBlockHandler().readUnsignedShort() & 0xffff);
                    break;

                default:
                    throw new ArgumentOutOfRangeException2();
            }
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }
}
