/*
 * Models an element that carries a relationship reference in its r:link attribute and has an
 * optional extLst child. The reading constructor stores the attribute and builds an ExtensionList4
 * for an extLst child; any other attribute or child is reported as not handled. writeElement makes
 * sure the relationships namespace is bound to the "r" prefix before writing r:link, so the
 * prefixed attribute resolves even when no enclosing element declared it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class RelationshipLink2 extends OdfElementBase {
    private String link;
    private ExtensionList4 extLst;
    /**
     * Index 0 is the attribute and index 1 the child element; the two switches depend on this
     * order.
     */
    private static final NameIndex attributeNames = new NameIndex("r:link", "extLst");

    public RelationshipLink2(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(String s, String s1) {
                switch (RelationshipLink2.attributeNames.indexOf(s)) {
                    case 0: {
                        RelationshipLink2.this.link = s1;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        this.parseChildren(reader, new ElementHandler() {
            @Override
            public final boolean handleElement(XmlReader childReader) {
                switch (RelationshipLink2.attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        RelationshipLink2.this.extLst = new ExtensionList4(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Leaves link and extLst null.
     */
    public RelationshipLink2() {
    }

    @Override
    public void writeElement(String s, XmlWriter writer, String s1) {
        writer.writeStartElement(s, s1, null);


        // declare the relationships namespace under the "r" prefix if it is not in scope yet
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {


            // Emitted before r:link so that the prefix is already bound when the attribute that
            // uses it is written.
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }


        // Written without a null check, unlike extLst below.
        writer.writeAttribute("r:link", this.link);
        if (this.extLst != null) {
            // The extension list is written under the "a" prefix.
            this.extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
