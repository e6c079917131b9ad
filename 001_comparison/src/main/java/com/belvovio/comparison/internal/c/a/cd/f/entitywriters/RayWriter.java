/*
 * Writes a ray entity: the base data, its subclass marker, the first point and the unit direction
 * vector. The direction vector also goes through writePoint, under codes 11, 21 and 31.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;

public class RayWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadRay ray = (CadRay) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbRay");
        writer.writePoint(10, 20, 30, ray.getFirstPoint());
        writer.writePoint(11, 21, 31, ray.getUnitDirectionVector());
    }
}
