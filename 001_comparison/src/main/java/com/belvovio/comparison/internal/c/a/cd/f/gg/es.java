/*
 * Serializes a CadPdfUnderlay entirely through gh, contributing only the constant 154 passed to
 * the base constructor along with the stream and parent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;

public class es extends gh {
    public es(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadPdfUnderlay underlay, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, underlay, 154, parent);
    }
}
