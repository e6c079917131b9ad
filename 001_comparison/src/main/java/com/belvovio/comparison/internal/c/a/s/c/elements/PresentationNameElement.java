/*
 * Reads a presentation:name attribute and the text content of the element, skipping any child
 * elements, and writes both back. The text is kept in the namespace field and returned by
 * getNamespace.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PresentationNameElement extends OdfElementBase {
    private String presentationName;
    private String namespace;
    
    private static final NameIndex NAME_ATTR = new NameIndex("presentation:name");
    
    public PresentationNameElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (PresentationNameElement.NAME_ATTR.indexOf(name)) {
                    case 0: {
                        PresentationNameElement.this.presentationName = val;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content to scan, so the text stays null and writeTo emits no
        // text.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getLocalName();
        // After reader.skip() the reader already sits on the next node. Setting canRead to true
        // makes the loop test use that node, unless the reader is at end of input, instead of
        // calling read() and passing over it.
        boolean canRead = false;
        // Skips child elements and collects text content until the matching end element
        while ((canRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            canRead = false;
            if (reader.getNodeType() == 1) {
                // NAME_ATTR has no child names, so every child element takes the default branch
                // and is skipped.
                switch (PresentationNameElement.NAME_ATTR.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        canRead = true;
                        continue;
                    }
                }
            }
            else {
                // Only nodes of types 3, 13 and 14 add to the text. Any other non-element node is
                // ignored.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                this.namespace = StringUtil.concat(this.namespace, reader.getValue());
            }
        }
    }
    
    public PresentationNameElement() {
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("presentation:name", this.presentationName);
        if (this.namespace != null) {
            writer.writeString(this.namespace);
        }
        writer.writeEndElement();
    }
    
    public final String getNamespace() {
        return this.namespace;
    }
}
