/*
 * Supplies the default-data step with text attribute geometry and formatting in this fixed order:
 * start and alignment points, extrusion, thickness, angles, height, scale, default text, flags and
 * justification.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;

public class TextEntity extends LayerSet {
    public TextEntity(CadBitStream stream, CadAttrib attrib, ObjectContext context) {
        super(stream, attrib, context);
    }

    @Override
    protected void prepareDefaults()
    {
        writeDouble(0.0);

        // Only X and Y of the start and alignment points are written here; their Z values are not.
        writeBitDouble(attrib.getTextStartPoint().getX());
        writeBitDouble(attrib.getTextStartPoint().getY());

        writeBitDouble(attrib.getAttribAlignmentPoint().getX());
        writeBitDouble(attrib.getAttribAlignmentPoint().getY());

        write3DPointCoords(attrib.getExtrusionDirection());

        writeDouble(attrib.getThickness());
        // Angles are held in degrees on the attribute and written as radians; for example, 90
        // becomes about 1.5708.
        writeDouble(AngleConversion.degreesToRadians(attrib.getObliqueAngle()));
        writeDouble(AngleConversion.degreesToRadians(attrib.getTextRotation()));
        writeDouble(attrib.getTextHeight());

        writeDouble(attrib.getRelativeScale());

        writeString(attrib.getDefaultText());

        writeShortValue(attrib.getTextFlags());
        writeShortValue(attrib.getTextJustH());
        writeShortValue(attrib.getTextJustV());
    }
}
