/*
 * Reads and writes a text entity's fields with no presence flags. Every value is present, and both
 * methods walk the same fixed order, so a change to one side must be mirrored in the other. Angles
 * travel as radians and are stored on the CadText as degrees.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

/**
 * Internal class TextPlainReader (Not for public usage)
 */
public class TextPlainReader extends TextEntity {

    public TextPlainReader(CadText text, int acadVersion, ObjectContext context) {
        super(text, acadVersion, context);
    }

    @Override
    protected void readHeaderFields() {

        // The leading value is read and discarded; the writer emits 0.0 in its place.
        readBitDouble();

        getText().getFirstAlignment().setX(readRowDouble());
        getText().getFirstAlignment().setY(readRowDouble());
        // The second alignment point is stored as two plain doubles, with no default taken from
        // the first point.
        getText().getSecondAlignmentPoint().setX(readRowDouble());
        getText().getSecondAlignmentPoint().setY(readRowDouble());

        readBitDouble3(getText().getExtrusionDirection());

        getText().setThickness(readBitDouble());

        // Each angle is converted from radians to degrees before it is stored.
        getText().setObliqueAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        getText().setTextRotation(AngleConversion.radiansToDegrees(readBitDouble()));
        getText().setTextHeight(readBitDouble());
        getText().setScaleX(readBitDouble());

        getText().setDefaultValue(readText());

        getText().setGenerationFlag(readBitShort());
        getText().setHorizontalJustification(readBitShort());
        getText().setVerticalJustification(readBitShort());
    }

    @Override
    protected void writeHeaderFields() {

        // A constant 0.0 fills the slot that the reader skips, so the stream keeps its layout.
        Writer.writeBitDouble(0.0);

        Writer.writeRowDouble(getText().getFirstAlignment().getX());
        Writer.writeRowDouble(getText().getFirstAlignment().getY());

        Writer.writeRowDouble(getText().getSecondAlignmentPoint().getX());
        Writer.writeRowDouble(getText().getSecondAlignmentPoint().getY());

        Writer.writeBitDouble3(getText().getExtrusionDirection());

        Writer.writeBitDouble( getText().getThickness());

        Writer.writeBitDouble(AngleConversion.degreesToRadians(getText().getObliqueAngle()));
        Writer.writeBitDouble(AngleConversion.degreesToRadians(getText().getTextRotation()));

        Writer.writeBitDouble(getText().getTextHeight());
        Writer.writeBitDouble(getText().getScaleX());

        // Text is written between the doubles and the three shorts, matching where readText runs
        // on the read side.
        writeText(getText().getDefaultValue());

        Writer.writeBitShort(getText().getGenerationFlag());
        Writer.writeBitShort(getText().getHorizontalJustification());
        Writer.writeBitShort(getText().getVerticalJustification());
    }
}
