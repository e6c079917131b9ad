/*
 * Keeps a "name" attribute and an "r:id" relationship reference as raw strings, and skips child
 * content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class NamedRelationship extends OdfElementBase {
    private String name;
    private String relationshipId;
    /**
     * The "r:id" entry is compared with the attribute name exactly as the handler receives it,
     * prefix included.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", "r:id");

    public NamedRelationship(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        relationshipId = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public NamedRelationship() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The name attribute is written whether or not it was read.
        writer.writeAttribute("name", this.name);
        // When the writer has no prefix for the relationships namespace yet, it is declared here
        // as "r" before "r:id" is written, so that prefix is bound in the output.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", relationshipId);
        writer.writeEndElement();
    }
}
