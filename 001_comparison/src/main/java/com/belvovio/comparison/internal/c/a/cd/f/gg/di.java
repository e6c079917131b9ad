/*
 * Fills de's d hook with a single 0.0 and f with a fixed run of shorts, doubles and flags, all
 * zero or false; g stays empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

public class di extends de {
    public di(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadLeader entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, entity, context);
    }

    @Override
    protected void d() {
        dG(0.0);
    }

    @Override
    protected void f() {
        bs((short) 0);
        dG(0.0);
        jC(false);
        jC(false);
        bs((short) 0);
        bs((short) 0);
        jC(false);
        jC(false);
    }
}
