/*
 * Holds a single r:id relationship identifier read from an attribute, skips the element's
 * children, and writes the identifier back, declaring the r prefix when needed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

public class RelationshipReference5 extends OdfElementBase {
    private String relationshipId;

    private static final NameIndex relationshipAttribute = new NameIndex("r:id");

    public RelationshipReference5(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value) {
        switch (relationshipAttribute.indexOf(attr)) {
                    case 0:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // skipChildren consumes any nested content so the caller's reader continues after this
        // element.
        skipChildren(reader);
    }

    public RelationshipReference5() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The xmlns:r declaration is added only when lookupPrefix returns null for the
        // relationships namespace, so a binding already made by an ancestor is not declared again
        // on this element.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttributeString("r:id", relationshipId);

        writer.writeEndElement();
    }
}
