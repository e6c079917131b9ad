/*
 * Variant of aS that wraps a() between x() and bVs(), calls w() before the inherited e(), and
 * sends text through pP; the handle collection of aS is reused unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;

public class aT extends aS
{
    public aT(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadFieldList CadFieldList, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadFieldList, ObjectContext);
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
