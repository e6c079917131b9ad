/*
 * Reads a page-number element: five formatting attributes go into fields, then its text content,
 * which writeElement writes back after the attributes and before the end tag. The two boolean-like
 * attributes are kept as bytes with -1 meaning not given, so writeElement can tell an absent
 * attribute from an explicit false. The constructor walks the child nodes itself, collecting text
 * and skipping every child element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.Convert;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Specifies page number formatting and the element's text content.
 */
public class NumberingElement extends OdfElementBase
{
    private String numFormat;
    private byte letterSync; // boolean
    private byte fixed; // boolean
    private int pageAdjust; // number
    private int selectPage; // PositionMapping
    private String content; // string

    /**
     * Initializes a new instance of the <see cref="NumberingElement"/> class from a reader.
     * @param reader The source reader.
     */
    public NumberingElement(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "style:num-format"
                        numFormat = value;
                        break;
                    case 1: // "style:num-letter-sync"
                        // parseBoolean yields the byte that writeElement later compares with -1
                        // and 1.
                        letterSync = parseBoolean(value);
                        break;
                    case 2: // "text:fixed"
                        fixed = parseBoolean(value);
                        break;
                    case 3: // "text:page-adjust"
                        pageAdjust = Convert.parseInt(value);
                        break;
                    case 4: // "text:select-page"
                        selectPage = PositionMapping.indexOf(value);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
        
        // An empty element has no content to read, so content stays null and writeElement writes
        // no text.
        if (reader.isEmptyElement())
            return;

        // Preserve the element's content.
        String startName = reader.getLocalName();
        // Set after reader.skip(). On the next pass the loop condition then checks only isEof and
        // does not call read(), so the reader's current node after skip is examined without a
        // further read.
        boolean moveToNextNode = false;
        // The walk ends when read() returns false, at end of input after a skip, or at a node of
        // type 15 whose local name equals the starting element's name.
        while (((moveToNextNode && !reader.isEof()) || reader.read()) &&
            !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            moveToNextNode = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // The switch has only a default branch, so every child element, whatever its
                    // name, is passed over with reader.skip() and none of its text reaches
                    // content.
                    switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skip();
                            moveToNextNode = true;
                            break;
                    }
                    break;

                case 3: // Text
                case 13: // Whitespace
                case 14: // Significant Whitespace
                    // Text and both whitespace kinds are appended in document order, so the
                    // spacing inside the element is kept along with the text.
                    content = StringUtil.concat(content, reader.getValue());
                    break;
            }
        }
    }

    /**
     * Initializes a new instance of the <see cref="NumberingElement"/> class.
     */
    public NumberingElement()
    {
        initDefaults();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        // -1 marks both flags as not given. writeElement also leaves out pageAdjust and selectPage
        // while they are 0.
        letterSync = -1;
        fixed = -1;
        pageAdjust = 0;
        selectPage = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (numFormat != null)
            writer.writeAttribute("style:num-format", numFormat);

        // A stored 1 writes true, and any other value except -1 writes false.
        if (letterSync != -1)
            writer.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");

        if (fixed != -1)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

        if (pageAdjust != 0)
            writer.writeAttribute("text:page-adjust", Convert.formatNumber(pageAdjust));

        if (selectPage != 0)
            writer.writeAttribute("text:select-page", PositionMapping.nameOf(selectPage));

        if (content != null)
            writer.writeString( content);

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "style:num-format",
        "style:num-letter-sync",
        "text:fixed",
        "text:page-adjust",
        "text:select-page");
}
