/*
 * Specializes ff for a CadDwfDefinition, giving the base constructor the same type number 153 as
 * aH, plus stream and context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDwfDefinition;

public class aI extends ff
{
    public aI(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadDwfDefinition CadDwfDefinition, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadDwfDefinition, 153, ObjectContext);
    }
}
