/*
 * Adds nothing to NamespaceDeclarations; each constructor only reaches the matching superclass
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;

public class DefaultElement2 extends NamespaceDeclarations {
    public DefaultElement2(final XmlReader reader) {
        super(reader);
    }

    public DefaultElement2() {
    }
}
