/*
 * Serializes a CadPdfDefinition entirely through ff, contributing only the constant 155 passed to
 * the base constructor with the stream, definition and parent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;

public class er extends ff {
    public er(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadPdfDefinition definition, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, definition, 155, parent);
    }
}
