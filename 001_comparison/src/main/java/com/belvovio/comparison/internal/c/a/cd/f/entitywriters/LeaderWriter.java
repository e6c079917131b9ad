/*
 * Writes a leader entity. After the common header it writes the "AcDbLeader" marker, style,
 * arrowhead and path settings, text size, the vertex count, every vertex as a point, and then the
 * colour, annotation pointer and four direction and offset vectors.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

import java.util.Iterator;

public class LeaderWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadLeader leader = (CadLeader) cadEntity;
        super.writeEntityData(cadEntity, writer);

        writer.writeString(100, "AcDbLeader");
        writer.writeText(3, leader.getStyleType());
        writer.writeOptional(71, leader.getArrowHeadFlag());
        writer.writeShort(72, leader.getPathType());

        // -32768 (Short.MIN_VALUE) marks an unset creation flag, which is skipped. The other flags
        // are always written.
        if (-32768 != leader.getCreationFlag()) {
            writer.writeShort(73, leader.getCreationFlag());
        }

        writer.writeShort(74, leader.getHookLineCreationFlag());
        writer.writeShort(75, leader.getHookLineFlag());
        writer.writeDouble(40, leader.getTextHeight());
        writer.writeDouble(41, leader.getTextWidth());
        // The count comes from getVerticesCount(), separately from vertexList(), so the two must
        // agree for the output to be consistent.
        writer.writeShort(76, leader.getVerticesCount());
        Iterator iterator = leader.vertexList().iterator();
        try {
            while (iterator.hasNext()) {
                // Every element must be a Cad3DPoint, or the cast fails partway through the vertex
                // list.
                writer.writePoint(10, 20, 30, (Cad3DPoint) iterator.next());
            }
        } finally {
            // The iterator may hold resources that have to be released.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The leader colour is optional, but all four vectors after the annotation pointer are
        // written unconditionally.
        writer.writeOptional(77, leader.getLeaderColor());
        writer.writeOptionalText(340, leader.getAssociatedAnnotation());
        writer.writePoint(210, 220, 230, leader.getNormalVector());
        writer.writePoint(211, 221, 231, leader.getHorizontalDirection());
        writer.writePoint(212, 222, 232, leader.getLastLeaderVertex());
        writer.writePoint(213, 223, 233, leader.getAnnotationPlacementPointOffset());

    }
}
