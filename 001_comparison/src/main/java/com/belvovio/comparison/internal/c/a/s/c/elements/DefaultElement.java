/*
 * Adds nothing to NamespaceDeclarations; it either builds from an XML reader or starts empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;

public class DefaultElement extends NamespaceDeclarations {
    public DefaultElement(XmlInput reader) {
        super(reader);
    }

    public DefaultElement() {
    }
}
