/*
 * Writes an extruded surface. The plane-surface writer chain runs first, then the
 * "AcDbExtrudedSurface" marker. After that come the class id and binary payload, the sweep vector,
 * three transform matrices as runs of doubles under codes 40, 46 and 47, the draft, twist, scale
 * and align values, the boolean flags and the reference vector.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedSurface;

import java.util.Iterator;

/**
 * Extends PlaneSurfaceWriter, so the plane-surface groups come before the extruded ones.
 */
public class ExtrudedSurfaceWriter extends PlaneSurfaceWriter {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadExtrudedSurface extrudedSurface = (CadExtrudedSurface) cadEntity;
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbExtrudedSurface");
        // Both values use code 90, so the class id must come before the binary size.
        writer.writeInt(90, extrudedSurface.getClassId());
        writer.writeInt(90, extrudedSurface.getBinaryDataSize());
        // Written unconditionally, after the size it should match.
        writer.writeBinaryData(extrudedSurface.getExtrudedSurfaceBinaryData());
        writer.writePoint(10, 20, 30, extrudedSurface.getSweepVector());
        // Each matrix is written as a flat run of doubles in iteration order, and each matrix's
        // iterator is disposed in its own finally block.
        Iterator transformIterator = extrudedSurface.transformMatrix().iterator();
        try {
            while (transformIterator.hasNext()) {
                writer.writeDouble(40, Operators.unbox(transformIterator.next(), double.class).doubleValue());
            }
        } finally {
            if (Operators.isInstanceOf(transformIterator, Disposable.class)) {
                ((Disposable) transformIterator).dispose();
            }
        }

        writer.writeDouble(42, extrudedSurface.getDraftAngle());
        writer.writeDouble(43, extrudedSurface.getStartDraftDistance());
        writer.writeDouble(44, extrudedSurface.getEndDraftDistance());
        writer.writeDouble(45, extrudedSurface.getTwistAngle());
        writer.writeDouble(48, extrudedSurface.getScaleFactor());
        writer.writeDouble(49, extrudedSurface.getAlignAngle());
        // The sweep matrix uses code 46, so its values are not confused with the code-40 run.
        Iterator sweepIterator = extrudedSurface.sweepTransformMatrix().iterator();
        try {
            while (sweepIterator.hasNext()) {
                writer.writeDouble(46, Operators.unbox(sweepIterator.next(), double.class).doubleValue());
            }
        } finally {
            if (Operators.isInstanceOf(sweepIterator, Disposable.class)) {
                ((Disposable) sweepIterator).dispose();
            }
        }

        // The path matrix uses code 47 and comes after the sweep matrix.
        Iterator pathIterator = extrudedSurface.pathTransformMatrix().iterator();
        try {
            while (pathIterator.hasNext()) {
                writer.writeDouble(47, Operators.unbox(pathIterator.next(), double.class).doubleValue());
            }
        } finally {
            if (Operators.isInstanceOf(pathIterator, Disposable.class)) {
                ((Disposable) pathIterator).dispose();
            }
        }

        // Five flags and two shorts come before the reference vector, which closes the entity.
        writer.writeBoolean(290, extrudedSurface.getSolidFlag());
        writer.writeShort(70, extrudedSurface.getSweepAlignmentOption());
        writer.writeOptional(71, extrudedSurface.attribute71());
        writer.writeBoolean(292, extrudedSurface.getAlignStartFlag());
        writer.writeBoolean(293, extrudedSurface.getBankFlag());
        writer.writeBoolean(294, extrudedSurface.getBasePointSetFlag());
        writer.writeBoolean(295, extrudedSurface.getSweepEntityTransformComputedFlag());
        writer.writeBoolean(296, extrudedSurface.getPathEntityTransformComputedFlag());
        writer.writePoint(11, 21, 31, extrudedSurface.getReferenceVector());

    }
}
