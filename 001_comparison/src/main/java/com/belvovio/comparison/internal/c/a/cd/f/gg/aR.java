/*
 * Variant of aQ that wraps a() between x() and bVs(), calls w() before the inherited e(), and
 * sends text through pO; the four indices are passed as in aQ.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class aR extends aQ
{
    public aR(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadVertexBase CadVertexBase, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadVertexBase, ObjectContext);
    }

    @Override
    public void a() {
        this.x();
        super.a();
        this.bVs();
    }

    @Override
    public void a(final String s) {
        this.pO(s);
    }

    @Override
    protected void e() {
        this.w();
        super.e();
    }
}
