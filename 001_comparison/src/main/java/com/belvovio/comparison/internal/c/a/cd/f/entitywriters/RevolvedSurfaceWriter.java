/*
 * Writes a revolved surface by first running the whole plane surface path through super. It then
 * appends the revolved marker, entity id, binary data with its size, axis, angles, transform
 * matrix, draft and twist values and two flags. The entity must pass both this cast and the
 * parent's cast to CadPlaneSurface.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;

import java.util.Iterator;

public class RevolvedSurfaceWriter extends PlaneSurfaceWriter {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadRevolvedSurface surface = (CadRevolvedSurface) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbRevolvedSurface");
        // Code 90 is written twice in a row: first the revolve entity id, then the binary data
        // size.
        writer.writeInt(90, surface.getIdOfRevolveEntity());
        writer.writeInt(90, surface.getBinaryDataSize());
        writer.writeBinary(surface.getRevolvedSurfaceBinaryData());
        writer.writePoint(10, 20, 30, surface.getAxisPoint());
        writer.writePoint(11, 21, 31, surface.getAxisVector());
        writer.writeDouble(40, surface.getRevolveAngle());
        writer.writeDouble(41, surface.getStartAngle());

        // Each matrix element is converted to double and written under code 42, one per element,
        // with no count written before them. The iterator is disposed in finally.
        Iterator iterator = surface.getTransformMatrix().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeDouble(42, TypeUtils.castTo(iterator.next(), double.class));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeDouble(43, surface.getDraftAngle());
        writer.writeDouble(44, surface.getStartDraftDistance());
        writer.writeDouble(45, surface.getEndDraftDistance());
        writer.writeDouble(46, surface.getTwistAngle());
        writer.writeBoolean(290, surface.getSolidFlag());
        writer.writeBoolean(291, surface.getCloseToAxisFlag());
    }
}
