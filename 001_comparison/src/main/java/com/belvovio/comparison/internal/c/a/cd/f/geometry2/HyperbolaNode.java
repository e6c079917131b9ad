/*
 * Wraps a parsed Hyperbola in an OrientedNode, which holds its orientation state. createProcessor
 * returns a new HyperbolaConverter each time it is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.HyperbolaConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Hyperbola;

public class HyperbolaNode extends OrientedNode {
    public HyperbolaNode(Hyperbola hyperbola) {
        super(hyperbola);
    }

    @Override
    public ElementImporter createProcessor() {
        return new HyperbolaConverter();
    }
}
