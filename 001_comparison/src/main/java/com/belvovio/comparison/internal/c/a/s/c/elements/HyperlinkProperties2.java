/*
 * Reads and writes a hyperlink element: ten attributes (link target, link type, frame, show mode,
 * name, no-href flag and an svg-style box) plus optional title, desc and event-listeners children.
 * The attribute handler stores strings as they are and turns the type, show and no-href values
 * into int codes through SimpleType, ReplaceType and NoHrefFlag. The child handler gathers the
 * title and description text across several reader nodes and hands event-listeners to its own
 * class. writeElement emits only values that are set or differ from their defaults, then writes
 * the children in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

public class HyperlinkProperties2 extends OdfElementBase
{
    private String href;
    /**
     * SimpleType code. It holds DEFAULT_LINK_TYPE until an xlink:type attribute is read.
     */
    private int linkType;
    private String targetFrameName;
    /**
     * ReplaceType code, where 0 means not set. A value of 0 is never written.
     */
    private int showType;
    private String name;
    /**
     * Code from NoHrefFlag.parseNoHref, where 0 means not set.
     */
    private int noHref;
    private String x;
    private String y;
    private String width;
    private String height;
    private String title;
    private String description;
    private EventListeners eventListeners;
    /**
     * Computed once from "simple". writeElement omits xlink:type whenever linkType equals this
     * value, so an explicit "simple" in the input is not written back.
     */
    public static final int DEFAULT_LINK_TYPE = SimpleType.parseSimple("simple");
    /**
     * Positions 0 to 9 are attribute names matched in parseAttributes, and positions 10 to 12 are
     * child local names matched in parseChildren. Inserting or reordering a name shifts the case
     * numbers in both handlers.
     */
    private static final NameIndex names = new NameIndex("xlink:href", "xlink:type", "office:target-frame-name", "xlink:show",
                              "office:name", "draw:nohref", "svg:x", "svg:y", "svg:width", "svg:height", "title", "desc", "event-listeners");

    public HyperlinkProperties2(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attributeName, String value)
            {
                switch (names.parseSimple(attributeName))
                {
                    case 0:
                        href = value;
                        return true;
                    case 1:
                        linkType = SimpleType.parseSimple(value);
                        return true;
                    case 2:
                        targetFrameName = value;
                        return true;
                    case 3:
                        showType = ReplaceType.parseSimple(value);
                        return true;
                    case 4:
                        name = value;
                        return true;
                    case 5:
                        noHref = NoHrefFlag.parseNoHref(value);
                        return true;
                    case 6:
                        x = value;
                        return true;
                    case 7:
                        y = value;
                        return true;
                    case 8:
                        width = value;
                        return true;
                    case 9:
                        height = value;
                        return true;
                    // Names at positions 10 to 12 also land here, because the attribute handler
                    // has no cases for them.
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (names.parseSimple(reader.getLocalName()))
                {
                    case 10:
                        title = reader.readString();
                        // At end of input, or for a self-closing title, the first read is all the
                        // text there is.
                        if (reader.isEof() || reader.isEmptyElement())
                        {
                            break;
                        }
                        // Collect the text of further nodes up to the closing tag (node type 15).
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            title = StringUtil.append(title, reader.readString());
                        }
                        break;
                    // Description text is gathered in the same way as the title.
                    case 11:
                        description = reader.readString();
                        if (reader.isEof() || reader.isEmptyElement())
                        {
                            break;
                        }
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            description = StringUtil.append(description, reader.readString());
                        }
                        break;
                    case 12:
                        // The whole event-listeners subtree is given to the EventListeners
                        // constructor. A later event-listeners child replaces the earlier one.
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                // Every case that breaks out of the switch ends here and reports the child as
                // handled.
                return true;
            }
        });
    }

    public HyperlinkProperties2()
    {
        initFields();
    }

    private void initFields()
    {
        // Both constructors start from the same defaults, and writeElement compares against these
        // defaults to decide what to omit.
        linkType = DEFAULT_LINK_TYPE;
        showType = 0;
        noHref = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Each attribute is written only when set: strings when non-null, and codes when they
        // differ from their defaults.
        if (href != null)
        {
            writer.writeAttribute("xlink:href", href);
        }
        if (linkType != DEFAULT_LINK_TYPE)
        {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
        }
        if (targetFrameName != null)
        {
            writer.writeAttribute("office:target-frame-name", targetFrameName);
        }
        if (showType != 0)
        {
            // The show mode is written through ReplaceType.nameOf, while the link type uses
            // SimpleType.formatSimple.
            writer.writeAttribute("xlink:show", ReplaceType.nameOf(showType));
        }
        if (name != null)
        {
            writer.writeAttribute("office:name", name);
        }
        if (noHref != 0)
        {
            writer.writeAttribute("draw:nohref", NoHrefFlag.formatNoHref(noHref));
        }
        if (x != null)
        {
            writer.writeAttribute("svg:x", x);
        }
        if (y != null)
        {
            writer.writeAttribute("svg:y", y);
        }
        if (width != null)
        {
            writer.writeAttribute("svg:width", width);
        }
        if (height != null)
        {
            writer.writeAttribute("svg:height", height);
        }
        if (title != null)
        {
            // title and desc are written as svg-prefixed child elements through writeText, after
            // all attributes and before event-listeners.
            writeText("svg", writer, "title", title, false);
        }
        if (description != null)
        {
            writeText("svg", writer, "desc", description, false);
        }
        if (eventListeners != null)
        {
            // The event listeners are always written with the "office" prefix and the name
            // "event-listeners", after the text children.
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
