/*
 * Skips all children when parsing and writes the element back empty, with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmptyElementWriter extends OdfElementBase {    
    public EmptyElementWriter(final XmlReader currentNode) {
        // Nested content is consumed and dropped, so it never appears in the output.
        this.skipChildren(currentNode);
    }    
    public EmptyElementWriter() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        writer.writeEndElement();
    }
}
