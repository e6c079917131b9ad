/*
 * Writes an attribute-style text entity. write emits only the common data, while isWritable writes
 * the text fields. In isWritable the flags bit mask chooses which optional fields follow the
 * alignment point, height and Unicode text, which are always written, and the method always
 * returns true.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

public class TextAttributeWriter extends TextEntityWriter {
    public TextAttributeWriter(CadBitStream bstream, CadText text, ObjectContext context) {
        super(bstream, text, context);
    }

    @Override
    public void write() {
        writeCommonData();
    }

    @Override
    protected boolean isWritable(CadBitStream bstream, byte mode, short flags, double ownerHandle, double softPointer) {
        write2DPointCoords(text.getFirstAlignment());
        writeBitDouble(text.getTextHeight());
        writeUnicodeText(text.getDefaultValue());
        // Optional fields are written in ascending bit order. For example, flags 0x21 add only the
        // rotation (converted from degrees to radians) and the horizontal justification byte.
        if ((flags & 1) > 0) {
            writeBitDouble(AngleConversion.degreesToRadians(text.getTextRotation()));
        }

        if ((flags & 2) > 0) {
            writeBitDouble(text.getScaleX());
        }

        if ((flags & 4) > 0) {
            writeBitDouble(AngleConversion.degreesToRadians(text.getObliqueAngle()));
        }

        if ((flags & 0x10) > 0) {
            // The byte cast keeps only the low eight bits of the value.
            writeByte((byte) text.getGenerationFlag());
        }

        if ((flags & 0x20) > 0) {
            writeByte((byte) text.getHorizontalJustification());
        }

        if ((flags & 0x40) > 0) {
            write2DPointCoords(text.getSecondAlignmentPoint());
        }

        if ((flags & 0x100) > 0) {
            writeByte((byte) text.getVerticalJustification());
        }

        return true;
    }
}
