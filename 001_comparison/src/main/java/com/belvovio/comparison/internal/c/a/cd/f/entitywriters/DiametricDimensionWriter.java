/*
 * Writes a diametric dimension: the shared dimension groups from DimensionWriterBase, then the
 * "AcDbDiametricDimension" marker, the radius definition point and the leader length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class DiametricDimensionWriter extends DimensionWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadDiametricDimension dimension = (CadDiametricDimension) cadEntity;
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbDiametricDimension");
        // Both values are written unconditionally, so a null point is passed straight to
        // writePoint.
        writer.writePoint(15, 25, 35, dimension.getRadiusDefinitionPoint());
        writer.writeDouble(40, dimension.getLeaderLength());
    }
}
