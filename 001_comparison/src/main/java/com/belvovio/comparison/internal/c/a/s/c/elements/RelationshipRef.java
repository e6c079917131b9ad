/*
 * Holds a reference made of an optional numeric id, an r:id relationship string and an optional
 * extLst child. Attributes are read first and children second, and both are matched through one
 * key table. writeElement emits id only when it is set and binds the relationships namespace to r
 * if needed. It then writes r:id and the extension list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class RelationshipRef extends ElementBase {
    // 4294967295L (max unsigned 32-bit) means not set
    private long id;
    /**
     * Read from the r:id attribute and written back as r:id.
     */
    private String relationshipId;
    /**
     * Stays null unless an extLst child was read or the setter supplied one; writeElement skips it
     * when it is null.
     */
    private ParagraphContainer extensionList;
    private static final NameIndex attributeKeys;

    public RelationshipRef(XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (RelationshipRef.attributeKeys.indexOf(name)) {
                    case 0:
                        // The value is parsed by ElementBase.parseUnsignedLong, so a parsed value
                        // equal to the unset marker reads back as unset.
                        RelationshipRef.this.id = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        RelationshipRef.this.relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The same key table serves the children, but only index 2, extLst, is handled; a
                // child named like one of the attributes falls to default and returns false.
                switch (RelationshipRef.attributeKeys.indexOf(reader.getLocalName())) {
                    case 2:
                        RelationshipRef.this.extensionList = new ParagraphContainer(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public RelationshipRef() {
        this.initFields();
    }

    private void initFields() {
        this.id = 4294967295L;
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        // Only the low 32 bits are compared, so 0x1FFFFFFFF is also treated as unset and omitted,
        // while 0 writes id="0".
        if ((this.id & 4294967295L) != 4294967295L) {
            xw.writeAttribute("id", ValueConverter.formatUnsignedLong(this.id));
        }

        // Declares r only when no enclosing element has bound the relationships namespace, before
        // r:id uses that prefix.
        if (xw.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xw.writeNamespaceDeclaration("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        xw.writeAttribute("r:id", this.relationshipId);
        if (this.extensionList != null) {
            // The child is always written with the p prefix, whatever ns was passed in.
            this.extensionList.writeElement("p", xw, "extLst");
        }

        xw.writeEndElement();
    }

    public final void setExtensionList(ChildContainerElement value) {
        // A value that is not a ParagraphContainer throws ClassCastException here.
        this.extensionList = (ParagraphContainer) value;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long value) {
        this.id = value;
    }

    public final String getRelationshipId() {
        return this.relationshipId;
    }

    public final void setRelationshipId(String value) {
        this.relationshipId = value;
    }

    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }

    static {
        attributeKeys = new NameIndex(new String[]{"id", "r:id", "extLst"});
    }
}
