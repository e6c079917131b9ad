/*
 * Extends fD with the bracketing used by em and ev: a() runs between x() and bVs(), e() calls w()
 * before the inherited e(), strings go to pP, and the inherited g() becomes a call to jC(false).
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

public class fE extends fD {
    public fE(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadStyleTableObject style, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, style, parent);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    protected void g() {
        jC(false);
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
