/*
 * Importer that builds nothing: the import method leaves the group untouched, and the bounds
 * method nulls both out slots and returns false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;

/**
 * Empty importer, which deserializes nothing.
 */
public class d extends k {
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, V group,
            com.belvovio.comparison.internal.c.a.cd.f.eT.b parser, Collada collada) {
        return;
    }

    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, Collada collada, c_2[] p1, c_2[] p2) {
        // Slot 0 of each array is written, so callers must pass arrays with at least one element.
        p1[0] = null;
        p2[0] = null;
        return false;
    }
}
