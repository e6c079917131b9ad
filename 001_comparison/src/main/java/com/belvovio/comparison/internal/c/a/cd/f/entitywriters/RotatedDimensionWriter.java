/*
 * Writes a rotated dimension as an aligned dimension extended by a rotated one. After the
 * dimension base data come the aligned marker, the fields written by DimensionHelper and both
 * angles. The rotated marker comes last, with no values after it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;

public class RotatedDimensionWriter extends DimensionWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadRotatedDimension rotatedDimension = (CadRotatedDimension) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbAlignedDimension");
        DimensionHelper helper = new DimensionHelper();
        helper.writeDimension(rotatedDimension, writer);
        writer.writeDouble(50, rotatedDimension.getRotationAngle());
        writer.writeValue(52, rotatedDimension.getExtensionLineAngle());
        writer.writeString(100, "AcDbRotatedDimension");
    }
}
