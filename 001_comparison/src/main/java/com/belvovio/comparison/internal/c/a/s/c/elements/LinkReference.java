/*
 * Reads and writes an element whose only data is an xlink:href attribute. The parsing constructor
 * keeps only that attribute and skips any children, and writeTo writes the element with the href
 * and no content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class LinkReference extends OdfElementBase {
    private String href;
    private static final NameIndex hrefName = new NameIndex(new String[]{"xlink:href"});

    public LinkReference(final XmlInput r) {
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The table has one name, so any other attribute returns false and is not stored.
                switch (LinkReference.hrefName.indexOf(name)) {
                    case 0:
                        LinkReference.this.href = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped after the attributes are read, so nested content is dropped and
        // never written back.
        skipChildren(r);
    }

    public LinkReference() {
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        writer.writeAttribute("xlink:href", this.href);
        writer.writeEndElement();
    }
}
