/*
 * Reads and writes a 2D solid: thickness, one elevation, four corners stored as X and Y only, and
 * an extrusion direction. On read, every corner's Z is set to the elevation. On write, the first
 * corner's Z is used as the elevation, so only a Z shared by all corners survives a round trip.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;

public class SolidHandler extends CadEntity {
    /**
     * The same object given to the base constructor, held with its specific type.
     */
    private CadSolid solid;

    protected final CadSolid getSolid() {
        return solid;
    }

    public SolidHandler(final CadSolid solid, final int version, final ObjectContext objectContext) {
        super(solid, version, objectContext);
        this.solid = solid;
    }

    @Override
    public boolean readEntityData() {
        solid.setThickness(readBitThickness());
        // The elevation precedes the corners. This field order must match writeEntityData.
        double elevation = readBitDouble();
        readCorner(solid.getFirstCorner(), elevation);
        readCorner(solid.getSecondCorner(), elevation);
        readCorner(solid.getThirdCorner(), elevation);
        readCorner(solid.getFourthCorner(), elevation);
        readBitExtrusion(solid.getExtrusionDirection());
        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream cadStream) {
        Writer.writeBitThickness(solid.getThickness());
        // Example: corners with Z values 5, 5, 7 and 5 write an elevation of 5. They read back
        // with all four Z values at 5.
        double elevation = solid.getFirstCorner().getZ();
        Writer.writeBitDouble(elevation);
        writeCorner(solid.getFirstCorner(), elevation);
        writeCorner(solid.getSecondCorner(), elevation);
        writeCorner(solid.getThirdCorner(), elevation);
        writeCorner(solid.getFourthCorner(), elevation);
        Writer.writeBitExtrusion(solid.getExtrusionDirection());
        return true;
    }

    private void readCorner(Cad3DPoint point, double elevation) {
        point.setX(readRowDouble());
        point.setY(readRowDouble());
        // The stream holds no Z for each corner; it comes from the shared elevation.
        point.setZ(elevation);
    }

    /**
     * Only X and Y are written; the elevation written once before the corners carries Z.
     */
    private void writeCorner(Cad3DPoint point, double elevation) {
        Writer.writeRowDouble(point.getX());
        Writer.writeRowDouble(point.getY());
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }
}
