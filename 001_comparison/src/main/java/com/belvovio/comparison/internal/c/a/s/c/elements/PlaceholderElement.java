/*
 * Stands for an element whose content is not kept: reading skips all of it, and writing emits an
 * empty element with the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;

public class PlaceholderElement extends ElementBase {
    public PlaceholderElement(XmlReader reader) {
        this.skipChildren(reader);
    }

    public PlaceholderElement() {
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        xw.writeEndElement();
    }
}
