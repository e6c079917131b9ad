/*
 * Reads and writes an element with "text:display" and "text:outline-level" attributes plus its
 * text content. Parsing converts display through LineNumberPosition and the level with
 * parseUnsignedLong, then walks the child nodes by hand, joining text and whitespace and skipping
 * nested elements. writeContent writes both attributes on every call, followed by the joined text
 * when there is any.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextDisplayElement extends OdfElementBase {
    private int display;
    private long outlineLevel;
    private String text;
    private static final NameIndex tags = new NameIndex("text:display",
            "text:outline-level");

    public TextDisplayElement(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Attributes are matched on their qualified names, including the "text:" prefix.
                switch (tags.indexOf(name))
                {
                    case 0:
                    {
                        display = LineNumberPosition.parse(value);
                        return true;
                    }
                    case 1:
                    {
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end tag to scan, so parsing stops here and text stays
        // null.
        if (reader.isEmptyElement())
            return;
        // The name is captured before the loop so that the end tag of this element can be told
        // apart from the end tags of nested elements.
        String elementName = reader.getName();
        // Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        for (boolean isEmpty = false; (isEmpty && !reader.isEndOfElement()) || reader.hasNext();) {
            isEmpty = false;
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), elementName))
                break;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every nested element is skipped
                // whatever its name, and none of its text is collected.
                switch (tags.indexOf(reader.getName()))
                {
                    default:
                    {
                        reader.skipElement();
                        isEmpty = true;
                        continue;
                    }
                }
            }
            else if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                // Text, whitespace and significant whitespace pieces are appended to text in
                // document order.
                text = StringUtil.append(text, reader.getText());
            }
        }
    }

    public TextDisplayElement()
    {
        initFields();
    }

    private void initFields()
    {
        // outlineLevel and text are not reset here, so they keep their Java defaults of 0 and null
        // until parsed.
        display = 0;
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            writer.writeAttribute("text:display", LineNumberPosition.format(display));
            // Written even when no outline-level attribute was read, in which case the value is 0.
            writer.writeAttribute("text:outline-level", ValueConverter.formatLong(outlineLevel));
            if (text != null)
            {
                writer.writeText(text);
            }
        }
        writer.endElement();
    }
}
