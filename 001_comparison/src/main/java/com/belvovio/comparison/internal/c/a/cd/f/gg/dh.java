/*
 * Keeps dg's behavior except that h is emptied, so b() passes neither the 0.0 nor the text width
 * between d and the hook-line flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

public class dh extends dg {
    public dh(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadLeader entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, entity, context);
    }

    @Override
    protected void h() {
    }
}
