/*
 * Reads and writes a circle entity as center point, radius, thickness and extrusion direction. The
 * write path emits these fields in the same order the read path consumes them.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;

public class CircleEntityReader extends CadEntity {

    private CadCircle circle;

    /**
     * Subclasses use this to reach the circle that the constructor bound, for example for
     * compressed rows.
     */
    protected final CadCircle getCircle() {
        return circle;
    }

    public CircleEntityReader(CadCircle circle, int entityEndPosition, ObjectContext context) {
        super(circle, entityEndPosition, context);
        this.circle = circle;
    }

    @Override
    public boolean readEntityData() {
        // Keep this order in step with writeEntityData: center, radius, thickness, extrusion.
        // Reordering either side would misalign every field after the change.
        readBitDouble3(circle.getCenterPoint());
        circle.setRadius(readBitDouble());
        circle.setThickness(readBitThickness());
        readBitExtrusion(circle.getExtrusionDirection());
        return true;
    }

    @Override
    protected boolean writeEntityData(final CadBitStream writer) {
        this.Writer.writeBitDouble3(circle.getCenterPoint());
        this.Writer.writeBitDouble(circle.getRadius());
        this.Writer.writeBitThickness(circle.getThickness());
        this.Writer.writeBitExtrusion(circle.getExtrusionDirection());
        return true;
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String v) {
        this.writeVersionedText(v);
    }

}
