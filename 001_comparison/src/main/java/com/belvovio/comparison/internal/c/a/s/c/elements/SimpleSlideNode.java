/*
 * Adds no state of its own; both constructors defer to NamespaceDeclarations, reading or starting
 * empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SimpleSlideNode extends NamespaceDeclarations {
    public SimpleSlideNode(final XmlReader reader) {
        super(reader);
    }

    public SimpleSlideNode() {
    }
}
