/*
 * Reads and writes a numbering style element made of two optional attributes and its text content.
 * The reading constructor parses the attributes, then walks the element's nodes until the matching
 * end tag, collecting text and discarding child elements. writeTo emits each attribute only when
 * it was set, and the text only when some was collected.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Numbering style
/// </summary>
public class NumberingStyle extends OdfElementBase
{
    /// <summary>
    /// Number format name
    /// </summary>
    private String numFormat;

    /// <summary>
    /// If Letter synch
    /// </summary>
    private byte letterSync;

    private String text;

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "style:num-format", // 0
        "style:num-letter-sync"); // 1     
	///#endregion

    public NumberingStyle(XmlReader reader)
    {
        // letterSync starts at -1, which writeTo treats as an absent attribute; on output 1
        // becomes "true" and any other set value becomes "false".
        reset();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/*style:num-format*/:
                        numFormat = value;
                        return true;
                    case 1/*style:num-letter-sync*/:
                        letterSync = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content, so text stays null and no text is written back.
        if (reader.isEmptyElement())
        {
            return;
        }

        String startName = reader.getLocalName();
        boolean skipped = false;

        // Collects the text content up to the closing tag, skipping child elements
        while ((skipped && !reader.isAtEnd()) || reader.hasMoreNodes())
        {
            // When the previous pass skipped a child, the loop condition short-circuits before
            // hasMoreNodes, so the node the reader stands on after the skip is examined rather
            // than passed over.
            skipped = false;
            // Every node of type 1 is skipped whole; since the switch has no other case, even a
            // name listed in attributeNames is not kept.
            if (reader.getNodeType() == 1)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case -1:
                    default:
                        reader.skipElement();
                        skipped = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                // Text from several nodes is appended in document order, so text split by a
                // skipped child ends up in one string.
                text = StringUtil.append(text, reader.getText());
            }

            if (reader.getNodeType() == 15)
            {
                // Only an end tag with the starting element's local name ends the loop.
                if (StringUtil.equals(reader.getLocalName(), startName))
                {
                    break;
                }
            }
        }
    }

    public NumberingStyle()
    {
        reset();
    }

    private void reset()
    {
        letterSync = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (numFormat != null)
        {
            writer.writeAttribute("style:num-format", numFormat);
        }

        if (letterSync != -1)
        {
            writer.writeAttribute("style:num-letter-sync", (letterSync == (char)1) ? "true" : "false");
        }

        if (text != null)
        {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }
}
