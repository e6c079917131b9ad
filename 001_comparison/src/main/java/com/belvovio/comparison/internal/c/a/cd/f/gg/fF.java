/*
 * Derived directly from fx rather than fC, it changes only the inherited d(), which here passes 0L
 * to f.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

public class fF extends fx
{
    public fF(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadStyleTableObject style, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(bs, style, parent);
    }

    @Override
    protected void d()
    {
        f(0L);
    }
}
