/*
 * Replaces the inherited f() with a call to jC(true); everything else, including when f() is
 * called, comes from the base serialization.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

public class fD extends fC
{
    public fD(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadStyleTableObject style, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(bs, style, parent);
    }

    @Override
    protected void f()
    {
        jC(true);
    }
}
