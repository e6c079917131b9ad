/*
 * Reads and writes a point entity: location, thickness, extrusion direction and an angle stored as
 * the start angle, in that fixed order. Text is handled in the versioned form.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;

/// <summary>
/// Point object reader
/// </summary>
public class PointHandler extends CadEntity {
    /**
     * The same object passed to the base constructor, kept with its specific type for field
     * access.
     */
    private CadPoint point;

    protected final CadPoint getPoint() {
        return point;
    }

    public PointHandler(CadPoint point, int version, ObjectContext objectContext) {
        super(point, version, objectContext);
        this.point = point;
    }

    @Override
    public boolean readEntityData() {
        // The field order here must match writeEntityData, or written points would read back
        // shifted.
        readBitDouble3(point.getPointLocation());
        point.setThickness(readBitThickness());
        readBitExtrusion(point.getExtrusionDirection());
        point.setStartAngle(readBitDouble());
        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream cadStream) {
        Writer.writeBitDouble3(point.getPointLocation());
        Writer.writeBitThickness(point.getThickness());
        Writer.writeBitExtrusion(point.getExtrusionDirection());
        Writer.writeBitDouble(point.getStartAngle());
        return true;
    }

    @Override
    public String readText() {
        // PointTextHandler replaces this with a string table lookup.
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }
}
