/*
 * Reuses dY's sequence but places a() between x() and bVs(), routes strings to pP, and calls w()
 * before dY's e() replays the records.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

public class dZ extends dY {
    public dZ(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, com.belvovio.comparison.internal.cad.objects.A entity,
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
    public void a(String str) {
        pP(str);
    }

    @Override
    protected void e() {
        w();
        super.e();
    }
}
