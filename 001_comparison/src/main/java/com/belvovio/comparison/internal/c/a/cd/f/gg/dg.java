/*
 * Places de's a() between x() and bVs(), routes strings to pP instead of pO, and calls w() before
 * de's e(); g comes from df.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

public class dg extends df {
    public dg(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadLeader entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, entity, context);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    protected void h() {
        // Passes the same values as de.h: 0.0, then the text width.
        dG(0.0);
        dG(this.hxR.getTextWidth());
    }

    @Override
    public void a(String str) {
        pP(str);
    }

    @Override
    protected void e() {
        w();
        super.e();
    }
}
