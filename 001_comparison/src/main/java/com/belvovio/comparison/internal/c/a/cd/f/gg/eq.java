/*
 * Serializes a CadPdfDefinition entirely through fe, contributing only the constant 155 passed to
 * the base constructor with the record stream, definition and parent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;

public class eq extends fe
{
    public eq(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadPdfDefinition definition, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent)
    {
        super(bs, definition, 155, parent);
    }
}
