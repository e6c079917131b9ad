/*
 * Reads and writes an element that carries an optional text:fixed flag and text content. The
 * reading constructor parses the flag, then walks the element's nodes by hand, appending text and
 * whitespace and skipping child elements, until it reaches the matching end element. writeElement
 * writes the flag only when it was set and the text only when some was found.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FixedText extends OdfElementBase
{
    /**
     * Has three states: -1 means the attribute was absent, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte fixed;
    private String text;

    public FixedText(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });

        // An empty element has no content and no end element to look for, so reading stops here.
        if (reader.isEmpty())
            return;
        String elementName = reader.getName();
        // Set after reader.skip(), which already leaves the reader on the next node; the loop
        // condition then tests atEnd instead of calling moveNext, so that node is not passed over.
        // The loop ends only at an end element whose name equals this element's name.
        boolean skipped = false;
        // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        while ((skipped && !reader.atEnd() || reader.moveNext()) && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), elementName)))
        {
            skipped = false;
            if (reader.getNodeType() == 1)
            {
                // Every child element takes the default branch, which skips it whole, including
                // any text inside it.
                switch ( ATTRIBUTES.indexOf(reader.getName()) )
                {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            else if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
            {
                continue;
            }
            // Stays null when no text or whitespace node is found, and writeElement then writes no
            // text.
            text = StringUtil.concat(text, reader.readText());
        }
    }

    public FixedText()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        fixed = (byte) -1;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (fixed != (byte) -1)
            writer.writeAttribute("text:fixed", fixed == (byte) 1 ? "true" : "false");
        if (text != null)
            writer.writeText(text);
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "text:fixed");

}
