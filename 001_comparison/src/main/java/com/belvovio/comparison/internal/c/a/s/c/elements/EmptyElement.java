/*
 * Represents an element whose content is ignored: the parsing constructor skips all children, and
 * writeTo writes only an empty start and end tag under the given name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class EmptyElement extends OdfElementBase {
    public EmptyElement(XmlInput r) {
        skipChildren(r);
    }

    public EmptyElement() {
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        writer.writeEndElement();
    }
}
