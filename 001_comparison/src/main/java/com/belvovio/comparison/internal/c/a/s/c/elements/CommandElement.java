/*
 * Reads nothing from its element and skips the children. It always writes back an empty element
 * under the "pc" prefix and a fixed namespace URI, ignoring the prefix argument it is given.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CommandElement extends OdfElementBase {
    public CommandElement(final XmlReader xmlReader) {
        this.skipChildren(xmlReader);
    }

    public CommandElement() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement("pc", localName, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        xmlWriter.writeEndElement();
    }
}
