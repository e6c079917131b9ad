/*
 * Extends the OLE2 frame writer by filling both hooks: c() passes the shadow mode right after the
 * version number, and d() passes the frame's Unknown1 value after the binary data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadShadowMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;

public class el extends ej {

    public el(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadOle2Frame ole2Frame, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(bs, ole2Frame, parent);
    }

    @Override
    protected void c()
    {
        CadShadowMode shadowMode = this.hyh.getShadowMode();
        // A missing shadow mode is passed as 0, otherwise the constant's ordinal.
        bs(null == shadowMode ? (short) 0 : (short)shadowMode.ordinal());
    }

    @Override
    protected void d()
    {
        O( this.hyh.getUnknown1());
    }
}
