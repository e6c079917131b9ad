/*
 * Writes a circle entity as the common entity header followed by the circle subclass: optional
 * colour and line type, thickness if not NaN, centre, radius and optional extrusion.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.DoubleHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class CircleWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        super.writeEntityData(cadEntity, writer);
        // The cast happens after the header is written, so a non-circle entity fails with the
        // header already in the output.
        writeCircle((CadCircle) cadEntity, writer);
    }

    /**
     * Final and protected, so subclasses can reuse this exact group sequence without the header
     * but cannot change it.
     */
    protected final void writeCircle(final CadCircle circle, final DxfWriter writ) {
        writ.writeString(100, "AcDbCircle");

        // The colour and line type written here come from subclass-level accessors, separate from
        // the entity-level ones in the header.
        writ.writeOptional(62, circle.subclassColor());
        writ.writeOptionalText(6, circle.subclassLineType());
        if (!DoubleHelper.isNaN(circle.thickness)) {
            writ.writeDouble(39, circle.thickness);
        }

        writ.writePoint(10, 20, 30, circle.getCenterPoint());
        writ.writeDouble(40, circle.getRadius());
        writ.writeOptionalPoint(210, 220, 230, circle.getExtrusionDirection());

    }
}
