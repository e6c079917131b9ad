/*
 * Writes a BezierSurface as its type code, control-point floats, a tag byte, a length-prefixed
 * label encoded by a decoder the tag selects, a count byte, and two optional sections chosen by
 * count bits. The second section writes the timestamp as an unsigned 32-bit entry count, followed
 * by one attribute block per source face. Each block is shaped by that face's 16-bit flags. Any
 * failed helper returns false, while too few source faces throws ParseException2.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.cad.geometry.solids.BezierSurface;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.text.AsciiDecoder;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class TextRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        BezierSurface faceDef = TypeUtils.findOfType(shape, BezierSurface.class);
        if (faceDef == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        if (!writeFloats(InputSource2, faceDef.getControlPoints()))
            return false;

        if (!writeByte(InputSource2, (byte) faceDef.getTag()))
            return false;

        // Length prefix: 0xFF is followed by a 32-bit length, 0xFE by a 16-bit one
        if (faceDef.getLabel().length() > (0xFFFF)) {
            // The prefix uses the label's character count: 100 writes 0x64, 254 writes 0xFE then
            // 254 as 16 bits, and 70000 writes 0xFF then 70000 as 32 bits. Single-byte lengths
            // stop at 0xFD, so they never collide with the two marker values.
            if (!writeByte(InputSource2, (byte) 0xFF))
                return false;
            if (!writeUInt32(InputSource2, (0xFFFFFFFFL & faceDef.getLabel().length())))
                return false;
        } else if (faceDef.getLabel().length() > 0xFD) {
            if (!writeByte(InputSource2, (byte) 0xFE))
                return false;
            if (!writeUInt16(InputSource2, (0xFFFF & faceDef.getLabel().length())))
                return false;
        } else {
            if (!writeByte(InputSource2, (byte) faceDef.getLabel().length()))
                return false;
        }

        // Tags 5 and 6 select their own decoders and every other tag uses the default one. The
        // prefix above counts characters, not the bytes produced here.
        byte[] labelBytes = null;
        switch (faceDef.getTag()) {
            case 5:
                labelBytes = AsciiDecoder.getFirstDecoder().decode(faceDef.getLabel());
                break;
            case 6:
                labelBytes = AsciiDecoder.getSecondDecoder().decode(faceDef.getLabel());
                break;
            default:
                labelBytes = AsciiDecoder.getDefault().decode(faceDef.getLabel());
                break;
        }

        if (!writeBytes(InputSource2, labelBytes))
            return false;

        // The count byte is the low 8 bits of getCount, and bits 0x01 and 0x02 of it choose the
        // optional sections below.
        if (!writeByte(InputSource2, (byte) faceDef.getCount()))
            return false;

        if ((faceDef.getCount() & 0x01) != 0) {
            if (!writeByte(InputSource2, faceDef.getMode()))
                return false;
            if (!writeFloat(InputSource2, faceDef.getExtra()))
                return false;
            if (!writeFloats(InputSource2, faceDef.getWeights()))
                return false;
        }

        if ((faceDef.getCount() & 0x02) != 0) {
            // The timestamp doubles as the number of source-face blocks. A timestamp of 3 with
            // only two faces writes faces 0 and 1 in full and then throws at i = 2.
            if (!writeUInt32(InputSource2, faceDef.getTimestamp()))
                return false;

            for (int i = 0; i < (0xFFFFFFFFL & faceDef.getTimestamp()); i++) {
                if (faceDef.getSourceFaces().length == i)
                    throw new ParseException2("The number of character attributes is less than necessary.");

                if (!writeUInt16(InputSource2, faceDef.getSourceFaces()[i].getFlags()))
                    return false;

                // The name block is its character count as 32 bits followed by the ASCII name. An
                // empty name makes the string helper return false.
                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x01) != 0) {
                    if (!writeUInt32(InputSource2, (0xFFFFFFFFL & faceDef.getSourceFaces()[i].getName().length()))) {
                        return false;
                    }

                    if (!writeStringFromStream(InputSource2.toInputStream(), faceDef.getSourceFaces()[i].getName())) {
                        return false;
                    }
                }

                // Flag 0x02 writes the first and second floats and 0x04 the third and fourth, so
                // flags 0x06 add four floats.
                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x02) != 0) {
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getFirst())) {
                        return false;
                    }
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getSecond())) {
                        return false;
                    }
                }

                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x04) != 0) {
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getThird())) {
                        return false;
                    }
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getFourth())) {
                        return false;
                    }
                }

                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x20) != 0) {
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getFifth())) {
                        return false;
                    }
                }

                // Bit 0x80 (seventh value) is written before bit 0x40 (sixth value), so flags 0xC0
                // emit seventh then sixth.
                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x80) != 0) {
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getSeventh())) {
                        return false;
                    }
                }

                if (((0xFFFF & faceDef.getSourceFaces()[i].getFlags()) & 0x40) != 0) {
                    if (!writeFloat(InputSource2, faceDef.getSourceFaces()[i].getSixth())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
