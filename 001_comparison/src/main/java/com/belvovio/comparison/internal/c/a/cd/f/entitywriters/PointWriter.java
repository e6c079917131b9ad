/*
 * Writes a point entity. Base data, subclass marker, location and extrusion are always written;
 * thickness and x-axis angle are written only when set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;

public class PointWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadPoint point = (CadPoint) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbPoint");
        writer.writePoint(10, 20, 30, point.getPointLocation());
        // NaN marks an unset thickness: NaN writes nothing, while 0.0 is written under code 39.
        if (!NumberUtils.isNaN(point.thickness)) {
            writer.writeDouble(39, point.thickness);
        }

        writer.writeVector(210, 220, 230, point.getExtrusionDirection());
        if (!NumberUtils.isNaN(point.xAxisAngle)) {
            // The angle is boxed and passed to the generic writeValue rather than writeDouble.
            writer.writeValue(50, Double.valueOf(point.xAxisAngle));
        }
    }
}
