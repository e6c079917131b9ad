package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Keeps no attributes or content. serialize always writes an empty element with the given prefix
 * and name.
 */
public class SimpleElement extends OdfElementBase {
    public SimpleElement(XmlReader xmlReader) {
        this.skipChildren(xmlReader);
    }

    public SimpleElement() {
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        xmlWriter.writeEndElement();
    }
}
