/*
 * Handles a CadPoint under class number 0x1B. b() passes location, thickness, extrusion direction
 * and start angle in that order, and a(String) goes through pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;

public class dI extends gW {
    private final CadPoint hxY;

    public dI(N buffer, CadPoint point, s context) {
        super(buffer, point, 0x1B, context);
        this.hxY = point;
    }

    @Override
    protected boolean b() {
        w(hxY.getPointLocation());
        // Thickness goes through dI and the extrusion through y, not the w used for the location.
        dI(hxY.getThickness());
        y(hxY.getExtrusionDirection());
        dG(hxY.getStartAngle());
        return true;
    }

    @Override
    public void a(String value) {
        pO(value);
    }
}
