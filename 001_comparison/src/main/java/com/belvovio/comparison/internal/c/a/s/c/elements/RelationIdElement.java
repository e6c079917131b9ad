/*
 * Holds an optional unsigned id, an r:id relationship reference and an optional extension list,
 * read from XML or built in code and written back as XML. Both constructors set the id to its
 * unset marker before anything else, so a parsed element without an id attribute keeps the marker.
 * writeElement drops the id while it holds the marker, makes sure the relationships namespace is
 * declared with the r prefix, then writes r:id and the extension list under p.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class RelationIdElement extends OdfElementBase
{
    private long id;
    private String relationshipId;
    private ParagraphContainer extLst;

    public RelationIdElement(XmlReader reader)
    {
        resetFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (RelationIdElement.ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        RelationIdElement.this.id = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        RelationIdElement.this.relationshipId = value;
                        return true;
                }

                return false;
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only index 2 is an element name; id and r:id at positions 0 and 1 are
                // attributes, so a child with either name is reported unhandled.
                switch (RelationIdElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 2:
                        RelationIdElement.this.extLst = new ParagraphContainer(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public RelationIdElement() {
        resetFields();
    }

    private void resetFields() {
        // 4294967295 (0xFFFFFFFF) marks an unset id
        this.id = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Only the low 32 bits are compared, so setId(-1) also omits the attribute.
        if ((this.id & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("id", ValueConverter.formatUnsignedLong(this.id));
        }
        // Declares the namespace on this element only when the writer has no prefix bound to it
        // yet, so the r:id written next resolves.
        if (writer.getPrefixForNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", this.relationshipId);
        if (this.extLst != null) {
            this.extLst.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * The cast throws ClassCastException unless value is a ParagraphContainer or null.
     */
    public final void setExtLst(ChildContainerElement value) {
        this.extLst = ((ParagraphContainer)value);
    }

    public final long getId()
    {
        return this.id; } 
    public final void setId(long value) { this.id = value; }

    public final String getRelationshipId() {
        return this.relationshipId; } 
    public final void setRelationshipId(String value) { this.relationshipId = value; }

    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "r:id", "extLst");
}
