/*
 * Writes an ordinate dimension: the shared dimension groups, then the "AcDbOrdinateDimension"
 * marker and two definition points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class OrdinateDimensionWriter extends DimensionWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadDimensionOrdinate dimension = (CadDimensionOrdinate) cadEntity;
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbOrdinateDimension");
        // Each point takes three consecutive codes per axis, here 13/23/33 and then 14/24/34.
        writer.writePoint(13, 23, 33, dimension.getDefinition13());
        writer.writePoint(14, 24, 34, dimension.getDefinition14());
    }
}
