/*
 * Adds no behaviour of its own; both constructors defer to NamespaceDeclarations, and the reader
 * constructor passes its XmlReader through.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ExtensionElement3 extends NamespaceDeclarations {
    public ExtensionElement3(XmlReader reader) {
        super(reader);
    }

    public ExtensionElement3() {
    }
}
