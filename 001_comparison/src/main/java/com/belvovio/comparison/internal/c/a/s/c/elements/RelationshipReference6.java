/*
 * Holds a relationship id read from an r:id attribute and writes it back as an element under the
 * cx prefix. writeTo ignores its prefix argument and always binds the element to one fixed
 * namespace URI. When the writer has no prefix bound to the relationships namespace, it declares
 * the r prefix on this element so the r:id attribute can be resolved.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;

public class RelationshipReference6 extends OdfElementBase {
    private String relationshipId;
    private static final NameIndex attributeNames = new NameIndex("r:id");

    public RelationshipReference6(XmlReader reader) {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(RelationshipReference6.attributeNames.indexOf(name)) {
                    case 0:
                        RelationshipReference6.this.relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public RelationshipReference6() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // The prefix parameter is not used here; only localName comes from the caller.
        writer.writeStartElement("cx", localName, "http://schemas.microsoft.com/office/drawing/2014/chartex");
        // lookupPrefix returning null means no enclosing element has declared the relationships
        // namespace, so the declaration is added here.
        if(writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if(writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // Written every time, whatever relationshipId holds, unlike the optional attributes of the
        // other elements here that are checked for null.
        writer.writeAttribute("r:id", this.relationshipId);
        writer.writeEndElement();
    }

    public final String getRelationshipId() {
        return this.relationshipId;
    }

    public final void setRelationshipId(String value) {
        this.relationshipId = value;
    }
}
