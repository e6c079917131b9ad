/*
 * Reads and writes a text element that carries an optional text:fixed flag and its text content.
 * The reader constructor parses the flag and then walks the nodes up to the matching end tag. It
 * appends text-like node values and skips child elements whole. writeTo writes the flag only when
 * it was given, then writes the gathered text as the element's content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextField extends OdfElementBase
{
    /**
     * Tri-state: -1 means text:fixed was absent and it is not written.
     */
    private byte fixed; // 0 = false, 1 = true, -1 default
    private String text;

    private static final NameIndex fixedAttribute = new NameIndex("text:fixed");

    public TextField(XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (fixedAttribute.indexOf(name))
                {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no end tag, so reading on would run into the following siblings.
        if (!reader.isEmptyElement())
        {
            // The loop stops at node type 15 carrying this name, which keeps nested elements of
            // the same name from ending it early.
            String startName = reader.getName();

            // Collects text content up to the matching end element; child elements are skipped
            boolean canReadNext = true;

            // When canReadNext is false the reader already sits on a new node, so it is processed
            // without calling read(). Calling read() there would step over that node.
            while ((!canReadNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName)))
            {
                switch (reader.getNodeType())
                {
                    case 1:
                        {
                            switch (fixedAttribute.indexOf(reader.getName()))
                            {
                                default:
                                    // skip() leaves the reader on the node after the child, hence
                                    // canReadNext is set to false.
                                    reader.skip();
                                    canReadNext = false;
                            }
                        }
                        break;
                    case 3:
                    case 13:
                    case 14:
                        // Node types 3, 13 and 14 add their value, so split runs of text are
                        // joined in document order.
                        text = StringUtil.concat(text, reader.getValue());
                        canReadNext = true;
                        break;
                    default:
                        canReadNext = true;
                        break;
                }
            }
        }
    }

    public TextField()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.fixed = -1;
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);

        // -1 omits the flag; 1 writes "true" and any other value writes "false".
        if (fixed != -1) writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        // The text is written only if some was read or set.
        if (text != null) writer.writeString(text);

        writer.writeEndElement();
    }
}
