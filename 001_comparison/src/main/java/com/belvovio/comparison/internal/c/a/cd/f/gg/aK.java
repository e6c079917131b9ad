/*
 * Specializes gi for a CadDwfUnderlay with the same type number 152 as aJ, passing stream and
 * context to the base constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDwfUnderlay;

public class aK extends gi
{
    public aK(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadDwfUnderlay CadDwfUnderlay, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadDwfUnderlay, 152, ObjectContext);
    }
}
