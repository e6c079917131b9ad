/*
 * Extends cA with class number 0x08 and adds bGn()'s column count, row count and spacings after
 * cA's b().
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class dD extends cA {

    public dD(N buffer, CadInsertObject entity, s context) {
        super(buffer, entity, context, 0x08);
    }

    @Override
    protected boolean b() {
        super.b();
        bGn();
        return true;
    }
}
