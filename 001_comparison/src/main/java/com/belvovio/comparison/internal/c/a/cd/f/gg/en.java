/*
 * Base for MLeader context writers: it gives the parent to the base constructor, passes the record
 * stream to m, and keeps the context in hyj. The hooks b(), c() and d() do nothing here; eo calls
 * them per segment, per line and at the end.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;

public class en extends f {
    protected final CadMLeaderContextData hyj;

    public en(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadMLeaderContextData mleaderContext, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(parent);
        m(bs);
        this.hyj = mleaderContext;
    }

    /// <summary>
    ///     Writes leader line properties.
    /// </summary>
    protected void b() {
    }

    protected void c() {
    }

    protected void d() {
    }
}
