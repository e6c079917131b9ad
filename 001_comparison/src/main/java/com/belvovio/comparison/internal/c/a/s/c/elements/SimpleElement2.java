/*
 * Adds no state or behaviour; both constructors defer to ContentTextNode, the reading one passing
 * the reader through.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class SimpleElement2 extends ContentTextNode {
    public SimpleElement2(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        super(reader);
    }

    public SimpleElement2() {
    }
}
