/*
 * Adds a raw long right after the extended data. read discards it, and write emits 0 in its place.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;

public class bU extends bL {
    public bU(CadAcshHistoryClass cahc, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(cahc, i, s);
    }

    @Override
    protected void c() {
        readRowLong();
    }

    @Override
    protected void g() {
        Writer.f(0L);
    }
}
