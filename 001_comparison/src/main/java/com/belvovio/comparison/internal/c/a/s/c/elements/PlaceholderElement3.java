/*
 * Represents an element with no attributes or content. Reading discards everything inside it, and
 * writing emits an empty element with the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;

public class PlaceholderElement3 extends OdfElementBase {
    public PlaceholderElement3(final XmlReader reader) {
        skipChildren(reader);
    }

    public PlaceholderElement3() {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        xmlWriter.writeEndElement();
    }
}
