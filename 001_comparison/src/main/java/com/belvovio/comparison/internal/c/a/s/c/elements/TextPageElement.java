/*
 * Reads a text page element's select-page and string-value attributes plus the text inside it, and
 * writes all three back. After the attributes, the constructor walks the reader up to the end tag
 * matching the element's own local name. Text-bearing nodes are appended to text and child
 * elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class TextPageElement extends OdfElementBase
{
    private int selectPage;
    private String stringValue;
    private String text;

    private static final NameIndex attributeNames = new NameIndex(
            "text:select-page",
            "text:string-value");


    public TextPageElement(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name))
                {
                    case /* "text:select-page" */ 0:
                        selectPage = NavigationDirection.parseDirection(value);
                        return true;
                    case /* "text:string-value" */ 1:
                        stringValue = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content or end tag, so the loop below must not run.
        if (reader.isEmptyElement())
            return;

        String nodeName = reader.getLocalName();
        // Gather the text content up to the closing tag, skipping any child elements.
        for (boolean empty = false; (empty && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), nodeName)); )
        {
            // After reader.skip() the flag is set, so the next condition test examines the node
            // skip() stopped on, unless at end of input, instead of calling read() past it.
            empty = false;
            if (reader.getNodeType() == 1)
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        empty = true;
                        continue;
                }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = StringUtil.append(text, reader.getValue());
        }
    }

    public TextPageElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        selectPage = 0;
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        // Always written, with the default 0 when the input had none.
        writer.writeAttribute("text:select-page", NavigationDirection.formatDirection(selectPage));

        if (stringValue != null)
            writer.writeAttribute("text:string-value", stringValue);

        if (text != null)
            writer.writeString(text);

        writer.writeEndElement();
    }
}
