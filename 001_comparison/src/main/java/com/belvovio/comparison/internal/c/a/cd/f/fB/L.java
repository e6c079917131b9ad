/*
 * Supplies the inherited base with SOLID data: h lists the four corners, l gives the extrusion
 * direction, and b wraps the inherited point list into a single polygon.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;

public class L extends com.belvovio.comparison.internal.c.a.cd.f.fC.c {
    @Override
    public CadEntityTypeName bpO()
    {
        return CadEntityTypeName.SOLID;
    }

    @Override
    protected com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Cad3DPoint> h(CadEntityBase base)
    {
        CadSolid solid = (CadSolid)base;
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Cad3DPoint> points = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Cad3DPoint>();
        // Corners are passed in stored order, first to fourth, always four of them and without
        // reordering.
        points.addItem(solid.getFirstCorner());
        points.addItem(solid.getSecondCorner());
        points.addItem(solid.getThirdCorner());
        points.addItem(solid.getFourthCorner());
        return points;
    }

    @Override
    protected Cad3DPoint l(CadEntityBase base)
    {
        return ((CadSolid)base).getExtrusionDirection();
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(CadEntityBase base, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O ctx)
    {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> result = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]>();
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> bounds = a(base, ctx);
        // The whole point list from a(base, ctx) becomes one array, so the result holds a single
        // polygon.
        result.addItem(bounds.toArray(new c_2[0]));
        return result;
    }
}
