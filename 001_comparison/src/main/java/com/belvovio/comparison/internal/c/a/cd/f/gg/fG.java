/*
 * Serializes a table object of type fW.v in a(): pN receives hyI.bxF(), bVp().d is given hyI.z(),
 * aS gets bVp().bvt() plus one, bVp().d then gets hyI.A(), and bVq().bBq() ends the sequence. The
 * constructor passes the constant 499 and the parent to the base and creates an empty
 * handle-reference list in field b.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;

public class fG extends gV
{
    protected final com.belvovio.comparison.internal.c.a.cd.f.fW.v hyI;
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    public fG(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, com.belvovio.comparison.internal.c.a.cd.f.fW.v table, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(499, parent);
        n(bs);
        this.hyI = table;
        bu(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>());
    }

    @Override
    public void a()
    {
        pN(this.hyI.bxF());
        bVp().d(this.hyI.z());
        // bvt() is read after the first d call, so aS gets the value as it stands then, plus one;
        // for example 41 gives 42.
        aS(bVp().bvt() + 1L);
        bVp().d(this.hyI.A());
        bVq().bBq();
    }

    protected final void bu(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> value)
    {
        b = value;
    }
}
