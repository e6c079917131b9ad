/*
 * Writes a text entity in compact form. A flag byte comes first and marks each field that holds
 * its default value; those fields are then left out of the stream. The remaining fields follow in
 * a fixed order, so a reader must decode the byte before anything else.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

public class TextWriter extends TextEntityWriter {
    public TextWriter(CadBitStream bstream, CadText text, ObjectContext context) {
        super(bstream, text, context);
    }

    @Override
    protected void writeTextFields() {
        // Each set bit means the field is omitted. For example, elevation 0, rotation 30, scale 1
        // and all other checked fields zero give 0xF7, so among the optional fields only the
        // rotation is written.
        byte dataFlags = 0;
        if (this.text.getElevation() == 0.0) {
            dataFlags |= (byte) 1;
        }

        if (this.text.getSecondAlignmentPoint().getX() == 0 && this.text.getSecondAlignmentPoint().getY() == 0) {
            dataFlags |= (byte) 2;
        }

        if (this.text.getObliqueAngle() == 0.0) {
            dataFlags |= (byte) 4;
        }

        if (this.text.getTextRotation() == 0.0) {
            dataFlags |= (byte) 8;
        }

        // A scale of 0 is treated like 1, so in both cases the scale is left out.
        if (this.text.getScaleX() == 0 || this.text.getScaleX() == 1) {
            dataFlags |= (byte) 0x10;
        }

        if (this.text.getGenerationFlag() == 0) {
            dataFlags |= (byte) 0x20;
        }

        if (this.text.getHorizontalJustification() == 0) {
            dataFlags |= (byte) 0x40;
        }

        if (this.text.getVerticalJustification() == 0) {
            // Setting 0x80 makes the byte negative, but the masks below test single bits, so the
            // sign does not change which fields are written.
            dataFlags |= (byte) 0x80;
        }

        this.writeByte(dataFlags);
        if ((dataFlags & 1) == 0) {
            this.writeBitDouble(this.text.getElevation());
        }

        this.writeBitDouble(this.text.getFirstAlignment().getX());
        this.writeBitDouble(this.text.getFirstAlignment().getY());
        if ((dataFlags & 2) == 0) {
            // Each second-point coordinate is written paired with the matching first-alignment
            // coordinate.
            this.writeDoublePair(this.text.getSecondAlignmentPoint().getX(), this.text.getFirstAlignment().getX());
            this.writeDoublePair(this.text.getSecondAlignmentPoint().getY(), this.text.getFirstAlignment().getY());
        }

        // Extrusion, thickness, height and the text string are written whatever the flags hold.
        this.writeRecordPoint3D(this.text.getExtrusionDirection());
        this.writeRecordDouble(this.text.getThickness());
        if ((dataFlags & 4) == 0) {
            this.writeBitDouble(AngleConversion.degreesToRadians(this.text.getObliqueAngle()));
        }

        if ((dataFlags & 8) == 0) {
            this.writeBitDouble(AngleConversion.degreesToRadians(this.text.getTextRotation()));
        }

        this.writeBitDouble(this.text.getTextHeight());
        if ((dataFlags & 0x10) == 0) {
            this.writeBitDouble(this.text.getScaleX());
        }

        this.writeString(this.text.getDefaultValue());
        if ((dataFlags & 0x20) == 0) {
            this.writeShortValue(this.text.getGenerationFlag());
        }

        if ((dataFlags & 0x40) == 0) {
            this.writeShortValue(this.text.getHorizontalJustification());
        }

        if ((dataFlags & 0x80) == 0) {
            this.writeShortValue(this.text.getVerticalJustification());
        }
    }
}
