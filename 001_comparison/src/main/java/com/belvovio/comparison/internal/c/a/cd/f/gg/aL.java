/*
 * Hands an ellipse's center, major axis end point and extrusion direction to w(), then its axis
 * ratio and start and end angles to dG(), under type number 35.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;

public class aL extends gW {
    private CadEllipse htB;

    public aL(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadEllipse ellipse, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, ellipse, 35, ObjectContext);
        this.htB = ellipse;
    }

    @Override
    protected boolean b() {
        // The points go first and the three scalars after, always in this order.
        this.w(this.htB.getCenterPoint());
        this.w(this.htB.getMajorEndPoint());
        this.w(this.htB.getExtrusionDirection());
        this.dG(this.htB.getAxisRatio());
        this.dG(this.htB.getStartAngle());
        this.dG(this.htB.getEndAngle());
        return true;
    }

    @Override
    public void a(final String s) {
        this.pO(s);
    }
}
