/*
 * Holds an optional docPart child as a WidthValue, reading it from the child elements and writing
 * it inside the start and end tags that writeElement emits.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class DocumentPartContainer extends OdfElementBase {
    private WidthValue docPart;
    private static final NameIndex docPartNames;

    public DocumentPartContainer(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Case 0 is the position of docPart in docPartNames; any other child name reaches
                // default and returns false, marking it as not handled here.
                switch (DocumentPartContainer.docPartNames.indexOf(reader.getLocalName())) {
                    case 0:
                        DocumentPartContainer.this.docPart = new WidthValue(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DocumentPartContainer() {
        // Starting with an empty WidthValue means a newly built container always writes a docPart
        // child, unlike a parsed one whose input lacked it.
        this.docPart = new WidthValue();
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // docPart, when present, is written under the "w" prefix.
        if (this.docPart != null) {
            this.docPart.writeElement("w", writer, "docPart");
        }
        writer.writeEndElement();
    }

    static {
        docPartNames = new NameIndex("docPart");
    }
}
