/*
 * Handles a CadAppIdTableObject. It puts the same x()/bVs() calls around a() as cz, calls w()
 * before e(), and replaces hook f() with jC(false).
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;

public class d extends c {
    public d(N bs, CadAppIdTableObject idTable, s context) {
        super(bs, idTable, context);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    protected void f() {
        // A constant false is passed whatever the table object holds.
        jC(false);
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
