/*
 * Wraps a parsed Parabola element as an OrientedNode and answers each createProcessor call with a
 * new ParabolaSectionBuilder, so every caller gets its own importer instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ParabolaSectionBuilder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Parabola;

public class ParabolaShape extends OrientedNode {
    public ParabolaShape(Parabola parabola) {
        super(parabola);
    }

    @Override
    public ElementImporter createProcessor() {
        return new ParabolaSectionBuilder();
    }
}
