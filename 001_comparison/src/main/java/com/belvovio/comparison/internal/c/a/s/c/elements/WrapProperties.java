/*
 * Holds text-wrap settings: a side code, left and right distances, and an optional wrap polygon.
 * The reader constructor sets defaults, then reads attributes (wrapText through SideCodec,
 * distances as unsigned values), then reads children, of which only wrapPolygon is kept. Distances
 * default to 4294967295, and writeElement leaves out any distance whose low 32 bits equal that
 * default. The empty constructor also creates an empty polygon, whereas the reader constructor
 * leaves it null unless a wrapPolygon child is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.Converter;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.XmlReader;

/**
 * Represents wrapping properties for a WordML shape.
 */
public class WrapProperties extends ElementBase {
    /**
     * Represents the @wrapText attribute.
     */
    private int wrapText;
    /**
     * Represents the @distL attribute.
     */
    private long distL;
    /**
     * Represents the @distR attribute.
     */
    private long distR;
    /**
     * Represents the &lt;wrapPolygon&gt; element.
     */
    private PathData wrapPolygon;

    /**
     * Attributes use indices 0 to 2. The name at index 3 is matched only in the child handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "wrapText",
            "distL",
            "distR",
            "wrapPolygon"
    );

    /**
     * Initializes an instance of the {@link WrapProperties} class from the {@link XmlReader} instance.
     *
     * @param source {@link XmlReader} instance to initialize the {@link WrapProperties} object.
     */
    public WrapProperties(final XmlReader source) {
        initDefaults();
        parseAttributes(
                source, new AttributeHandler() {
                    @Override
                    public boolean handleAttribute(String localName, String value) {
                        switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                            case 0:
                                // SideCodec turns the text into an int code, and formatSide turns
                                // it back when writing.
                                wrapText = SideCodec.parseSide(value);
                                return true;
                            case 1:
                                // The value is parsed as unsigned into a long, so values up to
                                // 4294967295 fit.
                                distL = ElementBase.parseUnsignedLong(value);
                                return true;
                            case 2:
                                distR = ElementBase.parseUnsignedLong(value);
                                return true;
                            default:
                                return false;
                        }
                    }
                }
        );
        parseChildren(
                source, new ChildHandler() {
                    @Override
                    public boolean handleElement(XmlReader reader) {
                        switch (ATTRIBUTE_NAMES.indexOf(source.getLocalName())) {
                            case 3:
                                // The PathData reads its own content from the same reader.
                                wrapPolygon = new PathData(source);
                                break;
                            default:
                                // Any other child name is reported as not handled here.
                                return false;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Initializes an empty instance of the {@link WrapProperties} class.
     */
    public WrapProperties() {
        initDefaults();
        // An empty instance starts with a wrapPolygon so that writeElement writes one.
        wrapPolygon = new PathData();
    }

    private void initDefaults() {
        wrapText = 0;
        // The default 4294967295 is 2^32 - 1, the largest unsigned 32-bit value.
        distL = 4294967295L;
        distR = 4294967295L;
    }

    @Override
    public void writeElement(String nsAlias, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name) {
        writer.writeStartElement(nsAlias, name, null);
        // wrapText is written in every case, including its default code 0.
        writer.writeAttribute("wrapText", SideCodec.formatSide(wrapText));
        // The comparison uses only the low 32 bits. For example, a distL of 0 is written as "0",
        // while the default 4294967295 is omitted.
        if ((distL & 0xffffffffL) != (4294967295L & 0xffffffffL)) {
            writer.writeAttribute("distL", Converter.formatLong(distL));
        }
        if ((distR & 0xffffffffL) != (4294967295L & 0xffffffffL)) {
            writer.writeAttribute("distR", Converter.formatLong(distR));
        }
        // This is null only when the reader constructor found no wrapPolygon child.
        if (wrapPolygon != null) {
            wrapPolygon.writeElement("wp", writer, "wrapPolygon");
        }
        writer.writeEndElement();
    }
}
