/*
 * Same as dA but built on cy, so the attribute records and the flags-1 count come before bGn()'s
 * four values, with class number 0x08.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class dB extends cy {
    public dB(N buffer, CadInsertObject insertObject, s context) {
        super(buffer, insertObject, context, 0x08);
    }

    @Override
    protected boolean b() {
        super.b();
        bGn();
        return true;
    }
}
