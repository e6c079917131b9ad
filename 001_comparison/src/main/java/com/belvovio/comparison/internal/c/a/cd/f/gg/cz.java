/*
 * Builds on cy: a() calls x() before the base a() and bVs() after it, e() calls w() first, and
 * a(String) uses pP instead of pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class cz extends cy {

    public cz(N buffer, CadInsertObject cadEntity, s context) {
        this(buffer, cadEntity, context, 0x07);
    }

    public cz(N buffer, CadInsertObject cadEntity, s context, int classNumber) {
        super(buffer, cadEntity, context, classNumber);
    }

    @Override
    public void a() {
        // Moving x() or bVs() to the other side of super.a() changes what surrounds the base
        // steps.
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
