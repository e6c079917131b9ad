/*
 * Reads a hyperlink element's xlink and office attributes and an optional frame child from an
 * XmlReader, keeps them in fields, and writes them back with writeElement. Both constructors first
 * call initDefaults. writeElement leaves out each optional attribute whose field still holds that
 * default or is null, so an attribute given explicitly at its default value does not survive a
 * read and write. Attribute qualified names and the child's local name are looked up in one shared
 * NameIndex, and its positions are the switch case numbers.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.Convert;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Represents a hyperlink that contains a draw frame.
 */
public class HyperlinkElement2 extends OdfElementBase
{
    private String href; // string
    private int linkType;
    private int actuate;
    private String targetFrameName; // string
    private int show;
    private String name; // string
    private String title; // string
    private boolean serverMap; // boolean
    private DrawFrame2 frame;

    /**
     * Computed once at class load. initDefaults and writeElement both compare against it, so a
     * link whose type parses to this same code writes no xlink:type.
     */
    public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");

    /**
     * Initializes a new instance of the <see cref="HyperlinkElement2"/> class from a reader.
     * @param reader The source reader.
     */
    public HyperlinkElement2(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                // The case numbers are positions in ATTRIBUTE_KEYS, so inserting or reordering a
                // name there shifts every case after it. Any name outside cases 0 to 7 returns
                // false, including an attribute named just frame.
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "xlink:href"
                        href = value;
                        break;
                    case 1: // "xlink:type"
                        linkType = SimpleType.parseSimple(value);
                        break;
                    case 2: // "xlink:actuate"
                        actuate = ActionCodes.parseCode(value);
                        break;
                    case 3: // "office:target-frame-name"
                        targetFrameName = value;
                        break;
                    case 4: // "xlink:show"
                        show = ReplaceType.indexOf(value);
                        break;
                    case 5: // "office:name"
                        name = value;
                        break;
                    case 6: // "office:title"
                        title = value;
                        break;
                    case 7: // "office:server-map"
                        serverMap = Convert.toBoolean(value);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Child local names carry no prefix, so only the unprefixed entry frame at
                // position 8 can match here. Any other child returns false and is not stored, and
                // a second frame child replaces the first.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                {
                    case 8: // "frame"
                        frame = new DrawFrame2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="HyperlinkElement2"/> class.
     */
    public HyperlinkElement2()
    {
        initDefaults();
        // A new link gets its frame here, for writeElement to write. The reader constructor sets
        // it only when a frame child was present; writeElement leaves out a missing one.
        frame = new DrawFrame2();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        // writeElement writes actuate and show only when they are non-zero, and office:server-map
        // only when it is true.
        linkType = DEFAULT_TYPE;
        actuate = 0;
        show = 0;
        serverMap = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // xlink:href is the one attribute written without a check, and it comes before all others.
        writer.writeAttribute("xlink:href", href);

        if (linkType != DEFAULT_TYPE)
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));

        if (actuate != 0)
            writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(actuate));

        if (targetFrameName != null)
            writer.writeAttribute("office:target-frame-name", targetFrameName);

        if (show != 0)
            writer.writeAttribute("xlink:show", ReplaceType.nameOf(show));

        if (name != null)
            writer.writeAttribute("office:name", name);

        if (title != null)
            writer.writeAttribute("office:title", title);

        if (serverMap)
            writer.writeAttribute("office:server-map", serverMap ? "true" : "false");

        // The frame is written as draw:frame after all attributes, and it is the only child this
        // element emits.
        if (frame != null)
            frame.writeElement("draw", writer, "frame");

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "xlink:href",
        "xlink:type",
        "xlink:actuate",
        "office:target-frame-name",
        "xlink:show",
        "office:name",
        "office:title",
        "office:server-map",
        "frame");
}
