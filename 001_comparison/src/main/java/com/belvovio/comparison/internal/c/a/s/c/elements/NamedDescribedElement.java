/*
 * Holds a named field with optional description and data style name attributes, plus text content,
 * read from XML and written back as attributes followed by text. Attributes are matched by their
 * qualified names, prefixes included, against ATTRIBUTE_NAMES. The reader then scans to the
 * element's end tag, joining the values of text-like nodes into content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class NamedDescribedElement extends OdfElementBase
{
    private String name;
    private String description;
    private String dataStyleName;
    private String content;

    public NamedDescribedElement(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        NamedDescribedElement.this.name = value;
                        return true;
                    case 1:
                        NamedDescribedElement.this.description = value;
                        return true;
                    case 2:
                        NamedDescribedElement.this.dataStyleName = value;
                        return true;
                }
                return false;
            }
        });

        // An empty element has no end tag to look for, so content stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        String elementName = reader.getName();

        // Collect the text content up to the matching end tag; child elements are skipped.
        boolean isRead = false;
        // After skip the reader already sits on the next node, so isRead makes the loop test that
        // node instead of calling moveNext and passing over it. The loop ends at end of input or
        // at a type 15 node whose name equals the starting element's name.
        while (((isRead && !reader.isEof()) || reader.moveNext())
                && ((reader.getNodeType() != 15) || !StringUtil.isSameName(reader.getName(), elementName)))
        {
            isRead = false;

            if (reader.getNodeType() == 1) {
                // No case matches any name, so every nested element is skipped whole.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        isRead = true;
                        continue;
                }
            }

            // Only node types 3, 13 and 14 contribute; every other node type is passed over.
            if ((reader.getNodeType() != 3) && (reader.getNodeType() != 13) && (reader.getNodeType() != 14)) {
                continue;
            }
            // Each piece is appended after the previous ones in document order, so text on both
            // sides of a skipped child is joined without a separator.
            this.content = StringUtil.append(this.content, reader.getValue());
        }
    }

    public NamedDescribedElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("text:name", this.name);
        if (this.description != null) {
            writer.writeAttribute("text:description", this.description);
        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        if (this.content != null) {
            writer.writeText(this.content);
        }
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { 
        "text:name", 
        "text:description", 
        "style:data-style-name" });
}
