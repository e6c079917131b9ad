/*
 * Serializes a CadOle2Frame held in hyh through a fixed sequence of writer calls in b(), after
 * giving the base constructor the stream, frame, the constant 74 and the parent. Subclasses hook
 * in through c(), called right after the version number, and d(), called after the binary data;
 * both are empty here. A version 2 frame also gets a space marker, four corners, extents and the
 * tile mode descriptor before its binary data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;

public class ej extends gW
{
    protected final CadOle2Frame hyh;

    public ej(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadOle2Frame ole2Frame, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super( bs, ole2Frame, 74, parent);
        this.hyh = ole2Frame;
    }

    @Override
    protected boolean b()
    {
        bs( hyh.getVersionNumber());
        this.c();

        // version 2 data carries 106 extra bytes
        d(this.hyh.getVersionNumber() == 2 ? this.hyh.getBinaryDataLength2() + 106 : this.hyh.getBinaryDataLength2());

        // This test matches the one that chose the length above, so the extra 106 bytes are
        // counted only when this block is written; for example, a version 2 frame with binary data
        // length 100 passes 206.
        if (this.hyh.getVersionNumber() == 2)
        {
            // space marker
            switch( this.hyh.getSpaceMode() )
            {
                case ModelSpace:
                    f((short)21888);
                    break;
                case PaperSpace:
                    f((short)21889);
                    break;
                default:
                    // A space mode that is neither ModelSpace nor PaperSpace makes b() return
                    // false before the binary data and the d() hook.
                    return false;
            }
            x( this.hyh.getUpperLeftCorner());
            this.x( this.hyh.getUpperRightCorner());
            this.x( this.hyh.getLowerRightCorner());
            this.x( this.hyh.getLowerLeftCorner());
            this.f( this.hyh.getExtents());
            this.f((long) this.hyh.getTileModeDescriptor());
        }

        bW( this.hyh.getBinaryData());

        this.d();

        return true;
    }

    @Override
    public void a(String value)
    {
        pO( value);
    }

    protected void c()
    {
    }

    protected void d()
    {
    }
}
