/*
 * Adds array fields to the cx layout: it uses class number 0x08 and calls bGn() after the whole
 * cx.b().
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class dA extends cx {

    public dA(N buffer, CadInsertObject insertObject, s context) {
        super(buffer, insertObject, context, 0x08);
    }

    @Override
    protected boolean b() {
        // The result is dropped; cw.b() returns true in any case.
        super.b();
        bGn();
        return true;
    }
}
