/*
 * Reads and writes a hyperlink element that carries draw, svg and xlink attributes. The reading
 * constructor first sets defaults, then fills fields from attributes matched through a NameIndex,
 * and skips any child content. writeElement emits the attributes back, leaving out optional ones
 * that are null or still at their default. The three xlink enumerations are held as int codes and
 * converted by SimpleType, EmbedModeKt and OnLoadMapping.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DrawingHyperlink extends OdfElementBase {
    private String name;
    private String displayName;
    private String width;
    private String height;
    private String href;
    private int linkType;
    private int linkShow;
    private int linkActuate;

    /**
     * The default code comes from parsing "simple", so it matches whatever code SimpleType gives
     * that keyword.
     */
    public static final int DEFAULT_LINK_TYPE = SimpleType.parseSimple("simple");

    /**
     * Position in this list is the switch case in the constructor: draw:name is 0 and
     * xlink:actuate is 7; any other name falls to default and is reported unhandled.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "draw:name",
        "draw:display-name",
        "svg:width",
        "svg:height",
        "xlink:href",
        "xlink:type",
        "xlink:show",
        "xlink:actuate");

    public DrawingHyperlink(final XmlReader reader) {
        // Defaults go in first, so attributes absent from the element leave linkType at the
        // "simple" code and show and actuate at 0.
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                case 0:
                    name = attrValue;
                    return true;
                case 1:
                    displayName = attrValue;
                    return true;
                case 2:
                    width = attrValue;
                    return true;
                case 3:
                    height = attrValue;
                    return true;
                case 4:
                    href = attrValue;
                    return true;
                case 5:
                    linkType = SimpleType.parseSimple(attrValue);
                    return true;
                case 6:
                    linkShow = EmbedModeKt.indexOf(attrValue);
                    return true;
                case 7:
                    linkActuate = OnLoadMapping.indexOfName(attrValue);
                    return true;
                default:
                    return false;
                }
            }
        });
        // Child nodes are skipped, so nested content is dropped on read and never written.
        skipChildren(reader);
    }

    public DrawingHyperlink() {
        resetDefaults();
    }

    private void resetDefaults() {
        // writeElement compares against these same values to decide which xlink attributes to
        // omit.
        linkType = DEFAULT_LINK_TYPE;
        linkShow = 0;
        linkActuate = 0;
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        // draw:name and xlink:href are written without a null check, unlike the other string
        // attributes.
        writer.writeAttribute("draw:name", name);
        if (displayName != null) {
            writer.writeAttribute("draw:display-name", displayName);
        }

        if (width != null) {
            writer.writeAttribute("svg:width", width);
        }

        if (height != null) {
            writer.writeAttribute("svg:height", height);
        }

        writer.writeAttribute("xlink:href", href);
        // Example: a parsed xlink:type="simple" equals DEFAULT_LINK_TYPE and is not written back,
        // so a round trip drops the explicit attribute.
        if (linkType != DEFAULT_LINK_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
        }

        if (linkShow != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(linkShow));
        }

        if (linkActuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(linkActuate));
        }

        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String value) {
        name = value;
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(final String value) {
        href = value;
    }
}
