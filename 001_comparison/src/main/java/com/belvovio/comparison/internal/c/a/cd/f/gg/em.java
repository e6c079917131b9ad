/*
 * Adds calls around the el serialization: a() runs the inherited a() between x() and bVs(), e()
 * calls w() before the inherited e(), and string values go to pP instead of pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;

public class em extends el
{
    public em(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N recordStream, CadOle2Frame object, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(recordStream, object, parent);
    }

    @Override
    public void a(String value)
    {
        pP( value);
    }

    @Override
    public void a()
    {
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
