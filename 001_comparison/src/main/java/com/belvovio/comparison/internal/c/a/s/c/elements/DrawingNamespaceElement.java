/*
 * An empty element that skips any children when read. When written, it declares the DrawingML main
 * namespace URI only if the writer does not already map that URI to the prefix a.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.document.system.types.support.XmlReader;

public class DrawingNamespaceElement extends OdfElementBase {
    public DrawingNamespaceElement(XmlReader reader) {
        skipChildren(reader);
    }

    public DrawingNamespaceElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // When the lookup already gives a, passing null avoids a second declaration of the same
        // namespace.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else { writer.writeStartElement(prefix, name, null); }
        writer.writeEndElement();
    }
}
