/*
 * Models an element whose only content is a relationship id in the r:id attribute. Reading takes
 * that attribute and skips any children, and writing emits an empty element that carries it. The
 * getter and setter expose the id to code that builds or edits the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

public class ChartReference extends OdfElementBase {

    private String relationshipId;
    /**
     * Matches the attribute by its prefixed name "r:id", not by a bare local name.
     */
    private static final NameIndex NAMES = new NameIndex("r:id");

    public ChartReference(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        ChartReference.this.relationshipId = value;
                        return true;
                }
                return false;
            }
        });
        // Child content is consumed without being stored, so it is not written back.
        skipChildren(reader);
    }

    public ChartReference() {
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // declare the "r" prefix when the relationships namespace is not yet in scope
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Passed without a null check; after the no-argument constructor the id stays null until
        // setRelationshipId is called.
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
