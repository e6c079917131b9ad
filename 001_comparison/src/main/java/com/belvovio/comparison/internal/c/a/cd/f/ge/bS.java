/*
 * Adds one bit to the history layout: read skips a bit after the reactor count, and write emits a
 * false bit at the matching point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;

public class bS extends bL {
    public bS(CadAcshHistoryClass cahc, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(cahc, i, s);
    }

    @Override
    protected void f() {
        readBit();
    }

    @Override
    protected void i() {
        Writer.jC(false);
    }
}
