/*
 * Reads an element's r:embed, name and builtIn attributes from an XmlReader into fields and writes
 * them back, discarding any child content. Defaults are set before parsing, so attributes missing
 * from the input keep them, and writeElement omits name and builtIn while they still hold those
 * defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element referencing an embedded relationship (r:embed) with optional name and builtIn attributes.
public class EmbedRelation extends OdfElementBase {
    private String embedId;
    private String name;
    private boolean builtIn;

    /**
     * Each name's position in this index is its case number in the attribute handler below, so
     * reordering the names changes which field receives each value.
     */
    private static final NameIndex attrNames = new NameIndex("r:embed", "name", "builtIn");

    public EmbedRelation(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // Unknown attributes return false and are not stored.
                switch (attrNames.indexOf(attrName)) {
                    case 0:
                        embedId = attrValue;
                        return true;
                    case 1:
                        name = attrValue;
                        return true;
                    case 2:
                        builtIn = XmlConvert.toBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept; the reader is handed to skipChildren.
        skipChildren(reader);
    }

    public EmbedRelation() {
        resetDefaults();
    }

    /**
     * embedId gets no default, so it stays null unless it is parsed or set.
     */
    private void resetDefaults() {
        name = "";
        builtIn = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The relationships namespace is declared on this element only when the writer has no
        // prefix bound to it yet, so an enclosing declaration is reused rather than repeated.
        String relationshipPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (relationshipPrefix == null) {
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:embed", embedId);
        // An empty name counts as absent and is not written.
        if (!"".equals(name)) writer.writeAttribute("name", name);
        // builtIn is written only when true, so its written value is always "1"; a false flag is
        // left out and reads back as the false default.
        if (builtIn) writer.writeAttribute("builtIn", builtIn ? "1" : "0");
        writer.writeEndElement();
    }

    public final String getEmbedId() {
        return embedId;
    }

    public final void setEmbedId(String value) {
        embedId = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final boolean isBuiltIn() {
        return builtIn;
    }

    public final void setBuiltIn(boolean value) {
        builtIn = value;
    }
}
