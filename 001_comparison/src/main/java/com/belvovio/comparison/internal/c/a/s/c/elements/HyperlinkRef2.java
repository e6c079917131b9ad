/*
 * Models a hyperlink-style element carrying xlink and text attributes, read from XML and written
 * back. The reader constructor applies defaults, stores each recognised attribute and then skips
 * any child content, so nested elements are discarded. writeTo emits only the attributes that are
 * set: strings when they are non-null, and the two coded values when they differ from their
 * defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class HyperlinkRef2 extends OdfElementBase {
    private String href;

    private int linkType;

    private int show;

    private String sectionName;

    private String filterName;


    /**
     * Default for linkType; writeTo omits xlink:type when the value equals it.
     */
    public static final int simpleLinkType = SimpleType.parseSimple("simple");
    private static final NameIndex attributeNames = new NameIndex(
            "xlink:href", "xlink:type", "xlink:show",
            "text:section-name", "text:filter-name");

    public HyperlinkRef2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: href = value; return true;
                    case 1: linkType = SimpleType.parseSimple(value); return true;
                    case 2: show = EmbedModeKt.indexOf(value); return true;
                    case 3: sectionName = value; return true;
                    case 4: filterName = value; return true;
                    default: return false;
                }
            }
        });
        // Children are skipped, so they are neither kept nor written back.
        skipChildren(reader);
    }

    public HyperlinkRef2() {
        initDefaults();
    }

    /**
     * The string fields stay null, which writeTo treats as absent; show defaults to 0, the value
     * writeTo omits.
     */
    private void initDefaults() {
        linkType = simpleLinkType;
        show = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);




        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }

        if (linkType != simpleLinkType) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
        }

        if (show != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(show));
        }

        if (sectionName != null) {
            writer.writeAttribute("text:section-name", sectionName);
        }

        if (filterName != null) {
            writer.writeAttribute("text:filter-name", filterName);
        }

        writer.writeEndElement();
    }
}
