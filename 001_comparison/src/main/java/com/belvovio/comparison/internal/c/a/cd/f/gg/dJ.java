/*
 * Builds on dI: x() comes before a() and bVs() after it, w() runs before e(), and a(String) goes
 * to pP instead of pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;

public class dJ extends dI {
    public dJ(N buffer, CadPoint point, s context) {
        super(buffer, point, context);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    public void a(String value) {
        pP(value);
    }

    @Override
    protected void e() {
        w();
        super.e();
    }
}
