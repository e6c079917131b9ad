/*
 * Specializes gh for a CadDwfUnderlay, giving the base constructor type number 152 together with
 * the stream and context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDwfUnderlay;

public class aJ extends gh
{
    public aJ(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadDwfUnderlay CadDwfUnderlay, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadDwfUnderlay, 152, ObjectContext);
    }
}
