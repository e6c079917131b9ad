/*
 * Writes a radial dimension. The dimension base data comes from DimensionWriterBase, followed by
 * its subclass marker, the radius definition point and the leader length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;

public class RadialDimensionWriter extends DimensionWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        // The cast precedes any writing, so a non-radial entity throws before output starts.
        CadRadialDimension radialDimension = (CadRadialDimension) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbRadialDimension");
        writer.writePoint(15, 25, 35, radialDimension.getRadiusDefinitionPoint());
        writer.writeDouble(40, radialDimension.getLeaderLength());
    }
}
