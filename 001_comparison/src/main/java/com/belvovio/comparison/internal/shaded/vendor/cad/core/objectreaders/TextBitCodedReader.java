/*
 * Reads and writes the trailing fields of a text entity behind one leading flag byte, where each
 * set bit marks a field that is absent from the stream. The reader takes the byte first, then
 * reads each field in a fixed order and skips those whose bit is set. The writer first builds the
 * byte from the current CadText values, then writes the fields in that same order. Both sides must
 * test the same bits in the same sequence, or every later field is read from the wrong bits.
 * Angles are radians in the stream and degrees on the CadText.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

/**
 * Internal class TextBitCodedReader (Not for public usage)
 */
public class TextBitCodedReader extends TextEntity {

    public TextBitCodedReader(CadText text, int acadVersion, ObjectContext context) {
        super(text, acadVersion, context);
    }

    /**
     * A field whose bit is set is not read, so the CadText keeps whatever value it held before
     * this call.
     */
    @Override
    protected void readTrailerFields() {
        // a field is present only when its bit in DataFlags is clear
        final byte DataFlags = readRowChar();

        final byte b = 1;
        if ((DataFlags & 0xFF & b) == (byte)0) {
            getText().setElevation(readRowDouble());
        }

        // The first alignment point is read before the second because the second point's
        // coordinates use it as their default value.
        getText().getFirstAlignment().setX(readRowDouble());
        getText().getFirstAlignment().setY(readRowDouble());

        if ((DataFlags & 0xFF & 2) == (byte)0) {
            getText().getSecondAlignmentPoint().setX(readBitDoubleDefault(getText().getFirstAlignment().getX()));
            getText().getSecondAlignmentPoint().setY(readBitDoubleDefault(getText().getFirstAlignment().getY()));
        }

        readBitExtrusion(getText().getExtrusionDirection());
        getText().setThickness(readBitThickness());

        if ((DataFlags & 0xFF & 4) == (byte)0)
            getText().setObliqueAngle(AngleConversion.radiansToDegrees(readRowDouble()));

        if ((DataFlags & 0xFF & 8) == (byte)0)
            getText().setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));

        // Text height has no flag and is always present between the rotation and the width factor.
        getText().setTextHeight(readRowDouble());

        // width factor
        if ((DataFlags & 0xFF & 16) == (byte)0)
            getText().setScaleX(readRowDouble());

        getText().setDefaultValue(readText());

        if ((DataFlags & 0xFF & 32) == (byte)0)
            getText().setGenerationFlag(readBitShort());

        if ((DataFlags & 0xFF & 64) == (byte)0)
            getText().setHorizontalJustification(readBitShort());

        if ((DataFlags & 0xFF & 128) == (byte)0)
            getText().setVerticalJustification(readBitShort());

    }

    /**
     * Bits 2 through 128 are set when the matching value is zero. For example, a zero second
     * alignment point and a zero generation flag, with all else nonzero, give 2 | 32 = 34, and the
     * reader then skips both fields.
     */
    @Override
    protected void writeTrailerFields() {
        final byte b = 1;

        int DataFlags = 0;

        // a flag bit is set for every zero value, which is then not written
        double elevation = 0.0d;
        // Elevation is a fixed 0.0 here, so bit 1 stays clear and 0.0 is always written as the
        // elevation.
        if (elevation != 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | b);

        // Bit 2 needs both coordinates to be zero; a point such as (0, 5) leaves the bit clear and
        // is written.
        if (getText().getSecondAlignmentPoint().getX() == 0 && getText().getSecondAlignmentPoint().getY() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)2);

        if (getText().getObliqueAngle() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)4);

        if (getText().getTextRotation() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)8);

        if (getText().getScaleX() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)16);

        if (getText().getGenerationFlag() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)32);

        if (getText().getHorizontalJustification() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)64);

        if (getText().getVerticalJustification() == 0)
            DataFlags = (byte)((DataFlags & (byte) 0xFF) | (byte)128);

        // The int is cast back to a byte at each step, so it holds a negative value once bit 128
        // is set. The masks below still isolate each bit because the low eight bits are unchanged.
        Writer.writeRowChar((byte)DataFlags);

        // only fields whose flag bit is clear are written
        if ((DataFlags & (byte) 0xff & b) == (byte)0) {
            Writer.writeRowDouble(elevation);
        }

        Writer.writeRowDouble(getText().getFirstAlignment().getX());
        Writer.writeRowDouble(getText().getFirstAlignment().getY());

        if ((DataFlags & (byte) 0xff & (byte)2) == (byte)0) {
            // The second point is written against the first point's coordinates as defaults, which
            // matches the read side.
            Writer.writeBitDoubleDefault(getText().getSecondAlignmentPoint().getX(), getText().getFirstAlignment().getX());
            Writer.writeBitDoubleDefault(getText().getSecondAlignmentPoint().getY(), getText().getFirstAlignment().getY());
        }

        Writer.writeBitExtrusion(getText().getExtrusionDirection());
        Writer.writeBitThickness(getText().getThickness());

        if ((DataFlags & (byte) 0xff & (byte)4) == (byte)0) {
            Writer.writeRowDouble(AngleConversion.degreesToRadians(getText().getObliqueAngle()));
        }

        if ((DataFlags & (byte) 0xff & (byte)8) == (byte)0) {
            Writer.writeRowDouble(AngleConversion.degreesToRadians(getText().getTextRotation()));
        }

        Writer.writeRowDouble(getText().getTextHeight());

        // width factor
        if ((DataFlags & (byte) 0xff & (byte)16) == (byte)0) {
            Writer.writeRowDouble(getText().getScaleX());
        }

        // Text goes through writeText, which subclasses redirect, for example to a string table.
        writeText(getText().getDefaultValue());

        if ((DataFlags & (byte) 0xff & (byte)32) == (byte)0) {
            Writer.writeBitShort(getText().getGenerationFlag());
        }

        if ((DataFlags & (byte) 0xff & (byte)64) == (byte)0) {
            Writer.writeBitShort(getText().getHorizontalJustification());
        }

        if ((DataFlags & (byte) 0xff & (byte)128) == (byte)0) {
            Writer.writeBitShort(getText().getVerticalJustification());
        }

    }
}
