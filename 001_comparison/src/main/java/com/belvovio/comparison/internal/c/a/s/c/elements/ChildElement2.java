/*
 * Adds no members: both constructors defer to NamespaceDeclarations, the reading one passing its
 * reader along.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class ChildElement2 extends NamespaceDeclarations {
    public ChildElement2() {
    }

    public ChildElement2(final XmlReader reader) {
        super(reader);
    }
}
