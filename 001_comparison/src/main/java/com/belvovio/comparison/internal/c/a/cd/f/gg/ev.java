/*
 * Wraps the eu serialization the same way em wraps el: a() runs between x() and bVs(), e() calls
 * w() before the inherited e(), and string values go to pP.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;

public class ev extends eu
{
    public ev(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadAcDbPersSubentManager entity, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(bs, entity, parent);
    }

    @Override
    public void a(String str)
    {
        pP(str);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    protected void e()
    {
        w();
        super.e();
    }
}
