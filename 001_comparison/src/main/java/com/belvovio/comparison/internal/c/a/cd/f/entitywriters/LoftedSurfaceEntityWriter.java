/*
 * Writes a CadLoftedSurface by first calling PlaneSurfaceWriter's writeEntityData. It then adds
 * the AcDbLoftedSurface marker, each transform value as a 40 group, the plane normal type, four
 * draft values and eight boolean flags in groups 290 to 297.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLoftedSurface;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * Class representing methods to write loftedsurface etities
 */
public class LoftedSurfaceEntityWriter extends PlaneSurfaceWriter {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        CadLoftedSurface surface = (CadLoftedSurface) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbLoftedSurface");
        // The transform list is written in iteration order with no count before it, each boxed
        // element unboxed to double; an empty list writes no 40 groups.
        Iterator iterator = surface.getTransformValues().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeDouble(40, TypeUtils.unboxTo(iterator.next(), double.class).doubleValue());
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Every group from here on is written unconditionally, with no NaN checks on the draft
        // angles or magnitudes.
        writer.writeShort(70, surface.getPlaneNormalType());
        writer.writeDouble(41, surface.getStartDraftAngle());
        writer.writeDouble(42, surface.getEndDraftAngle());
        writer.writeDouble(43, surface.getStartDraftMagnitude());
        writer.writeDouble(44, surface.getEndDraftMagnitude());
        writer.writeBoolean(290, surface.getArcLengthParamFlag());
        writer.writeBoolean(291, surface.getTwistFlag());
        writer.writeBoolean(292, surface.getAlignDirectionFlag());
        writer.writeBoolean(293, surface.getSimpleSurfaceFlag());
        writer.writeBoolean(294, surface.getClosedSurfaceFlag());
        writer.writeBoolean(295, surface.getSolidFlag());
        writer.writeBoolean(296, surface.getRuledSurfaceFlag());
        writer.writeBoolean(297, surface.getVirtualGuideFlag());
    }
}
