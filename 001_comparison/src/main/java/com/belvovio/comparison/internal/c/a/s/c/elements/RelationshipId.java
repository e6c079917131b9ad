/*
 * Wraps an element whose main content is a relationship id in the r:id attribute, plus an optional
 * extLst child. The reader constructor stores r:id and parses an extLst child as a
 * ParagraphContainer, while the setters let code build one directly. writeTo declares the
 * relationships namespace under prefix r when the writer has no prefix for it, then writes r:id
 * and any extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipId extends OdfElementBase {
    private String id;

    private ParagraphContainer extLst;

    /**
     * The attribute r:id is index 0 and the child extLst is index 1 in a single shared table.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "r:id", "extLst");

    public RelationshipId(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: id = value; return true;
                    default: return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader xmlReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: extLst = new ParagraphContainer(reader); return true;
                    default: return false;
                }
            }
        });
    }

    public RelationshipId() { }

    @Override public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The r prefix has to be bound before r:id is written, so the namespace declaration comes
        // first.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", id);

        if (extLst != null) {
            extLst.writeTo("p", writer, "extLst");
        } 

        writer.writeEndElement();
    }

    /**
     * The parameter has the general container type but is cast, so any non-null argument other
     * than a ParagraphContainer throws ClassCastException.
     */
    public final void setExtLst(ChildContainerElement oc) { extLst = (ParagraphContainer)oc; }

    public final String getId() { return id; }
    public final void setId(String value) { id = value; }
    public final ChildContainerElement getExtLst() { return extLst; }
}
