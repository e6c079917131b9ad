/*
 * Reads an element with an optional text:style-name attribute and collects its text content into
 * one string. After the attributes, the constructor walks the child nodes itself. It skips child
 * elements whole, appends text-like nodes to text, and stops at a node of type 15 with this
 * element's local name. writeElement writes the attribute and then the collected text as element
 * content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

public class TextStyleReference extends OdfElementBase
{
    private String textStyleName;

    private String text;

    public TextStyleReference(XmlReader reader)
    {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        TextStyleReference.this.textStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content and no end node to look for, so the walk is skipped.
        if(!reader.isEmptyElement())
        {
            // The name is saved so the loop stops at the end node of this element rather than at
            // one with a different name.
            String localName = reader.getLocalName();
            // After a skipped child the reader already stands on the next node.
            boolean skippedChild = false;
            // Right after a skip, the current node is processed without calling read, unless the
            // reader is at end of input.
            while((skippedChild && !reader.isEof()) || reader.read())
            {
                if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), localName))
                {
                    break;
                }
                skippedChild = false;
                if(reader.getNodeType() == 1)
                {
                    // No element names are handled, so every child element falls to default and is
                    // skipped together with its subtree.
                    switch(attributeNames.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skip();
                            skippedChild = true;
                            break;
                    }
                }
                else if(reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                {
                    // Nodes of types 3, 13 and 14 are appended in order, so text split across
                    // several nodes ends up as one string.
                    this.text = StringUtil.append(this.text, reader.getValue());
                }
            }
        }
    }

    public TextStyleReference()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if(this.textStyleName != null)
        {
            writer.writeAttribute("text:style-name", this.textStyleName);
        }
        if(this.text != null)
        {
            // The text goes out after the attribute; a null text means the element is written with
            // no content.
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }

    static
    {
        attributeNames = new NameIndex("text:style-name");
    }

    private static final NameIndex attributeNames;
}
