/*
 * Writes an underlay definition as DXF AcDbUnderlayDefinition: the inherited fields, then the
 * underlay's path and file name under group 1 and its name under group 2.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class UnderlayDefinitionSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbUnderlayDefinition";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        // Throws ClassCastException if the object is not a CadUnderlayDefinition.
        CadUnderlayDefinition underlayDefinition = (CadUnderlayDefinition) obj;
        writer.writeString(1, underlayDefinition.getUnderlayPathAndFileName());
        writer.writeString(2, underlayDefinition.getUnderlayName());
    }
}
