/*
 * Writes a four-corner solid entity: the thickness, one elevation, the X and Y of each corner in
 * order, then the extrusion direction.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SolidWriter extends CadEntityWriter2 {
    protected final CadSolid solid;

    public SolidWriter(CadBitStream buffer, CadSolid solid, ObjectContext context) {
        super(buffer, solid, 31, context);
        this.solid = solid;
    }

    @Override
    protected boolean writeEntityData() {
        this.writeRecordDouble(this.solid.getThickness());
        // Only the first corner's Z is written, as a shared elevation; the Z values of the other
        // three corners are not stored.
        this.writeDouble(this.solid.getFirstCorner().getZ());
        this.writeCorner(this.solid.getFirstCorner());
        this.writeCorner(this.solid.getSecondCorner());
        this.writeCorner(this.solid.getThirdCorner());
        this.writeCorner(this.solid.getFourthCorner());
        this.writeRecordPoint3D(this.solid.getExtrusionDirection());

        return true;
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }

    /**
     * Writes X then Y as bit doubles; Z is left to the elevation written before the corners.
     */
    private void writeCorner(Cad3DPoint point) {
        this.writeBitDouble(point.getX());
        this.writeBitDouble(point.getY());
    }
}
