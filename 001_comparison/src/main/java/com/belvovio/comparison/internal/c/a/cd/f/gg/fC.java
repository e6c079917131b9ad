/*
 * Adds nothing to fx: the record stream, CadStyleTableObject and parent go straight to its
 * constructor, and fD and fE build on this class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

public class fC extends fx {
    public fC(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadStyleTableObject style, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, style, parent);
    }
}
