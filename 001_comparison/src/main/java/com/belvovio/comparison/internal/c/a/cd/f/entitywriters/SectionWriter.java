/*
 * Writes a section entity: base data, marker, state and flags, name, vertical direction, heights,
 * indicator values, then two counted vertex lists and a geometry settings handle. Each list is
 * preceded by its count from a separate getter. Each is written through an iterator that is
 * disposed in finally. Main vertices go out with writePoint under codes 11, 21 and 31; back-line
 * vertices go out with writeVector under 12, 22 and 32.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSection;

import java.util.Iterator;

public class SectionWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadSection section = (CadSection) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbSection");
        writer.writeInt(90, section.getSectionState());
        writer.writeInt(91, section.getSectionFlags());
        writer.writeText(1, section.getName());
        writer.writePoint(10, 20, 30, section.getVerticalDirection());
        writer.writeDouble(40, section.getTopHeight());
        writer.writeDouble(41, section.getBottomHeight());
        writer.writeShort(70, section.getIndicatorTransparency());
        // The indicator color is written twice, from two getters: as a short under code 63 and as
        // text under code 411.
        writer.writeShort(63, section.getIndicatorColor63());
        writer.writeText(411, section.getIndicatorColor411());
        // This count is taken from getVerticesNumber, not from the list below, so the two are
        // written independently.
        writer.writeInt(92, section.getVerticesNumber());

        Iterator iterator = section.getVertices().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writePoint(11, 21, 31, (Cad3DPoint) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeInt(93, section.getBackLineVerticesNumber());

        Iterator backLineIterator = section.getBackLineVertices().iterator();
        try {
            while (backLineIterator.hasNext()) {
                writer.writeVector(12, 22, 32, (Cad3DPoint) backLineIterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(backLineIterator, Disposable.class)) {
                ((Disposable) backLineIterator).dispose();
            }
        }

        writer.writeText(360, section.getGeometrySettingsObjectHandle());
    }
}
