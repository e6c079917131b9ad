/*
 * Adds nothing to NamespaceDeclarations; both constructors defer to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PlainElement9 extends NamespaceDeclarations {

    public PlainElement9(final XmlReader reader) {
        super(reader);
    }

    public PlainElement9() {
    }
}
