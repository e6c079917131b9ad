/*
 * Solid writer variant whose write only calls writeCommonData; the corners and flag-dependent
 * fields come from isWritable, which reads its flag word from green.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SolidFlagsWriter extends SolidWriter {
    public SolidFlagsWriter(CadBitStream buffer, CadSolid solid, ObjectContext context) {
        super(buffer, solid, context);
    }

    @Override
    public void write() {
        this.writeCommonData();
    }

    @Override
    protected boolean isWritable(CadBitStream bitStream, byte red, short green, double blue, double alpha) {
        this.write2DPointCoords(this.solid.getFirstCorner());
        this.write2DPointCoords(this.solid.getSecondCorner());
        this.write2DPointCoords(this.solid.getThirdCorner());
        this.write2DPointCoords(this.solid.getFourthCorner());

        // After the four 2D corners, bit 0x1 of green adds the extrusion direction and bit 0x2
        // adds blue as a bit double. For green = 3 both follow the corners; for green = 2 only the
        // double does.
        if ((green & 0x1) > 0) {
            this.write3DPointCoords(this.solid.getExtrusionDirection());
        }

        if ((green & 0x2) > 0) {
            double elevationZ = this.solid.getFirstCorner().getZ();
            this.writeBitDouble(blue);
        }

        return true;
    }

}
