/*
 * Writes a color object: the base object data, then the color index (62), the true color (420) and
 * the color book name (430).
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;

public class ColorWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbColor";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The common object data is written before the color-specific codes.
        super.writeObject(cadBaseObject, writer);

        CadDbColor cadDbColor = (CadDbColor) cadBaseObject;
        writer.writeValue(62, cadDbColor.getColorIndex());
        writer.writeValue(420, cadDbColor.getTrueColor());
        // The book name goes through the optional-string writer, unlike the two numeric values
        // before it.
        writer.writeOptionalString(430, cadDbColor.getColorBookName());
    }
}
