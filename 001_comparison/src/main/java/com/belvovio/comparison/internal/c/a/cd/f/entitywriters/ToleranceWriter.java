/*
 * Serializes a tolerance entity by writing the common fields, the AcDbFcf marker, the dimension
 * style name, insertion point, tolerance string, extrusion direction and direction vector, all
 * unconditionally.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class ToleranceWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        CadTolerance cadTolerance = (CadTolerance)cadEntityBase;
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDbFcf");

        // The strings go through writeString rather than writeStringValue, and the direction
        // vector is written after the extrusion rather than next to the insertion point.
        dxfWriter.writeString(3, cadTolerance.getDimensionStyleName());
        dxfWriter.writePoint(10, 20, 30, cadTolerance.getInsertionPoint());
        dxfWriter.writeString(1, cadTolerance.getToleranceString());
        dxfWriter.writePointValue(210, 220, 230, cadTolerance.getExtrusionDirection());
        dxfWriter.writePoint(11, 21, 31, cadTolerance.getDirectionVector());
    }
}
