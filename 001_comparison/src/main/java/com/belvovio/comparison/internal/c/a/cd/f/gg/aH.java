/*
 * Specializes fe for a CadDwfDefinition, giving the base constructor type number 153 together with
 * the stream and the context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDwfDefinition;

public class aH extends fe
{
    public aH(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadDwfDefinition CadDwfDefinition, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadDwfDefinition, 153, ObjectContext);
    }
}
