/*
 * Reads a record of float channels into an RgbPaint: a variable-length key, one alpha byte, then
 * channelCount() floats. The channel array is allocated before any read, sized from the shape's
 * own channelCount(), and filled in place through getChannels(). Attach is inherited from
 * ListedBlock, which puts the paint on the current context's paint list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.RgbPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class FloatArrayBlock extends ListedBlock {
    @Override
    public Shape2 createObject() {
        return new RgbPaint();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        RgbPaint fltValues = TypeUtils.cast(shape, RgbPaint.class);
        if (fltValues == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            // This must come before the loop below, which writes into getChannels() by index
            // rather than setting a new array.
            fltValues.setChannels(new float[fltValues.channelCount()]);
            // Variable-length value: the top bit of each byte read so far signals one more byte.
            int bits = parser.getBlockHandler().readBytes(1)[0] & 0xff;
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
                // Masking to long keeps the key unsigned when all four bytes are read and the top
                // bit is set.
                fltValues.setKey(bits & 0xffffffffL);
            }
            catch (RuntimeException ignored) {
                throw new ParseException2("Can't to define geometry bits.");
            }

            // The byte goes in without a 0xff mask, so 0xFF arrives as -1, unlike the masked bytes
            // elsewhere in this method.
            fltValues.setAlpha(parser.getBlockHandler().readBytes(1)[0]);
            for (int i = 0; i < fltValues.channelCount(); i += 1) {
                fltValues.getChannels()[i] = parser.getBlockHandler().readFloat();
            }
            // A failed float read returns false from the catch below, leaving the earlier channels
            // already filled.
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }
}
