/*
 * Keeps de's sequence but makes g pass a zero short and two false flags after the arrowhead flag;
 * d and f stay empty, as in de.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

public class df extends de {
    public df(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadLeader entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, entity, context);
    }

    @Override
    protected void d() {
    }

    @Override
    protected void f() {
    }

    @Override
    protected void g() {
        bs((short) 0);
        jC(false);
        jC(false);
    }
}
