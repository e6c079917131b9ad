/*
 * Holds a relationship id read from an r:id attribute and writes it back. When writing, it
 * declares the relationships namespace on the element if the writer has no prefix for it yet.
 * Child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

public class RelationshipReference4 extends OdfElementBase {
    private String relationId;

    public RelationshipReference4(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (RELATION_ID_ATTR.indexOf(name)) {
                    case 0:
                        // Only the attribute named r:id is stored. Others return false, and
                        // relationId stays null if none matched.
                        relationId = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public RelationshipReference4() {
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        // lookupPrefix is checked so that the xmlns:r declaration is added only where the
        // namespace is not already bound, instead of on every reference.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", (String) null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", this.relationId);
        writer.writeEndElement();
    }

    private static final NameIndex RELATION_ID_ATTR = new NameIndex("r:id");
}
