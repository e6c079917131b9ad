/*
 * Adds nothing to NamespaceDeclarations: both constructors only delegate to it, either reading
 * from an XmlReader or starting empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ExtendedElement3 extends NamespaceDeclarations {
    public ExtendedElement3(final XmlReader reader) {
        super(reader);
    }
    
    public ExtendedElement3() {
    }
}
