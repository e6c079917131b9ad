/*
 * Writes a text entity's geometry and style fields as one fixed sequence by filling the
 * legacy-fields hook that TextEntityWriter.writeData calls before the text-fields hook. Every
 * field is always written: unlike TextWriter, there is no flag byte and no field is left out for
 * holding a default value.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

public class LegacyTextWriter extends TextEntityWriter {
    public LegacyTextWriter(CadBitStream bstream, CadText text, ObjectContext context) {
        super(bstream, text, context);
    }

    @Override
    protected void writeLegacyFields() {
        // A constant 0.0 comes first whatever the text holds; the text's own elevation is not
        // written by this writer.
        this.writeDouble(0.0);
        this.writeBitDouble(this.text.getFirstAlignment().getX());
        this.writeBitDouble(this.text.getFirstAlignment().getY());
        this.writeBitDouble(this.text.getSecondAlignmentPoint().getX());
        this.writeBitDouble(this.text.getSecondAlignmentPoint().getY());
        this.write3DPoint(this.text.getExtrusionDirection());
        this.writeDouble(this.text.getThickness());
        // The model holds angles in degrees and the stream gets radians, e.g. an oblique angle of
        // 15 becomes about 0.2618.
        this.writeDouble(AngleConversion.degreesToRadians(this.text.getObliqueAngle()));
        this.writeDouble(AngleConversion.degreesToRadians(this.text.getTextRotation()));
        this.writeDouble(this.text.getTextHeight());
        this.writeDouble(this.text.getScaleX());
        this.writeString(this.text.getDefaultValue());
        this.writeShortValue(this.text.getGenerationFlag());
        this.writeShortValue(this.text.getHorizontalJustification());
        this.writeShortValue(this.text.getVerticalJustification());
    }
}
