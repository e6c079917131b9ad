/*
 * Stands for an element that carries nothing. Reading skips its children and keeps no attributes,
 * and writing emits an empty start and end pair under the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

public class PlainElement extends ElementBase {
    public PlainElement(XmlReader reader) {
        this.skipChildren(reader);
    }

    public PlainElement() {
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        xmlWriter.writeEndElement();
    }
}
