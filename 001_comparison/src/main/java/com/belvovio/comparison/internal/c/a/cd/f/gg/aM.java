/*
 * Ellipse variant of aL that wraps a() between x() and bVs(), sends text through pP instead of pO,
 * and calls w() before the inherited e(); the b() order of aL is kept unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;

public class aM extends aL
{
    public aM(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadEllipse CadEllipse, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadEllipse, ObjectContext);
    }

    @Override
    public void a() {
        this.x();
        super.a();
        this.bVs();
    }

    @Override
    public void a(final String s) {
        this.pP(s);
    }

    @Override
    protected void e() {
        this.w();
        super.e();
    }
}
