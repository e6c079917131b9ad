/*
 * Stores the five hyperlink attributes as raw strings and writes them back, adding the
 * relationships namespace declaration when it is needed. The reading constructor keeps only
 * attributes it recognises and throws away child content. writeElement always writes ref and
 * writes the other four only when they are non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/// <summary>
/// Hyperlink with ref, r:id, location, tooltip and display attributes
/// class Hyperlink4
/// 
/// </summary>
public class Hyperlink4 extends OdfElementBase {
    private String ref;
    private String rId;
    private String location;
    private String tooltip;
    private String display;

    public Hyperlink4(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        // Attribute names are matched by their literal qualified form, so r:id is recognised only
        // under the prefix "r".
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        ref = value;
                        return true;
                    }
                    case 1: {
                        rId = value;
                        return true;
                    }
                    case 2: {
                        location = value;
                        return true;
                    }
                    case 3: {
                        tooltip = value;
                        return true;
                    }
                    case 4: {
                        display = value;
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
        // Any child content is skipped and not stored, so a read-then-write round trip keeps only
        // the attributes.
        skipChildren(reader);
    }

    public Hyperlink4() {
    }

    /**
     * Hyperlink
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // <code>ref</code> Attribute
        writer.writeAttributeString("ref", this.ref);

        // The relationships namespace is declared only when rId is present. The prefix lookup
        // avoids a second xmlns:r declaration when an enclosing element already binds the URI.
        if (rId != null) {
            // Declare the r namespace if it is not already in scope
            if (writer
                    .lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeAttribute("xmlns", "r", null,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            // Written under the literal name "r:id", the same key ATTRIBUTES uses when reading, so
            // the value survives a round trip.
            writer.writeAttributeString("r:id", rId);
        }

        if (location != null)
            writer.writeAttributeString("location", location);

        if (tooltip != null)
            writer.writeAttributeString("tooltip", tooltip);

        if (display != null)
            writer.writeAttributeString("display", display);

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("ref", "r:id", "location",
            "tooltip", "display");
}
