/*
 * Reads and writes a span with an optional text:fixed flag and its gathered character content. The
 * reader constructor parses the flag and returns at once for an empty element. Otherwise it reads
 * nodes until its own end tag, appending the values of node types 3, 13 and 14 and skipping child
 * elements whole. writeElement writes the flag when it is set, then any collected text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextSpan extends OdfElementBase
{
    /**
     * -1 means no text:fixed attribute; 1 writes "true", and any other value writes "false".
     */
    private byte fixed;

    private String text;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

    public TextSpan(final XmlReader reader)
    {
        this.resetFields();
        this.parseAttributes(reader,
                new AttributeValueHandler()
                {
                    @Override
                    public boolean handleAttribute(String name, String value)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(name))
                        {
                            case 0:
                                TextSpan.this.fixed = TextSpan.parseBoolean(value);
                                return true;
                        }

                        return false;
                    }

                });

        // A self-closing span has no content or end tag, so the content loop would otherwise run
        // past it.
        if (reader.isEmptyElement())
        {
            return;
        }

        String elementName = reader.getLocalName();

        // True only right after reader.skip(), which leaves the reader already on the next node.
        // The next pass therefore checks that node instead of reading past it.
        boolean handled = false;

        // Collect text content up to the matching end element (15); child elements (1) are skipped
        while (handled && !reader.isEof() || reader.read())
        {
            // Only this span's own end tag can match, because nested elements are consumed whole
            // by skip.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
            {
                break;
            }

            handled = false;

            if (reader.getNodeType() == 1)
            {
                // Only the default branch exists, so any child element, whatever its name, is
                // skipped with its whole subtree.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        handled = true;
                        continue;
                }
            }

            // Only node types 3, 13 and 14 add to the text; other nodes, such as comments, are
            // passed over.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                this.text = StringUtil.concat(this.text, reader.getValue());
            }
        }
    }

    public TextSpan()
    {
        this.resetFields();
    }

    private void resetFields()
    {
        this.fixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (this.fixed != -1)
        {
            writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
        }

        // Null text means no matching node was read, so the element is written with no content.
        if (this.text != null)
        {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
