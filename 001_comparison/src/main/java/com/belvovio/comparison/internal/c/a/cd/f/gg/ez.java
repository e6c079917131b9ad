/*
 * Overrides only ew's f() hook, so jC(true) is passed right after the reactor count and before
 * bGX().a(false).
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

public class ez extends ew {
    public ez(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, com.belvovio.comparison.internal.c.a.cd.f.fW.r source, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, source, parent);
    }

    @Override
    protected void f() {
        jC(true);
    }
}
