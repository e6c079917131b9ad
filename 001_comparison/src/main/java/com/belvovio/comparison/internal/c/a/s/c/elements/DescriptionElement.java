/*
 * Reads an element with an optional text:description attribute and gathers its text content,
 * leaving both fields null when they are absent; writeElement writes back only what is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class DescriptionElement extends OdfElementBase {
    private String description;
    private String text;
    private static final NameIndex attributeNames;
    
    static {
        // The name carries its prefix, so only an attribute reported as "text:description"
        // matches.
        attributeNames = new NameIndex("text:description");
    }
    
    public DescriptionElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        description = value;
                        return true;
                }
                return false;
            }
        });
        if (reader.isEmptyElement())
            return;
        String startTag = reader.getName();
        // Collect text content up to the matching end tag, skipping child elements.
        boolean skipped = false;
        // After skip(), skipped is true and the loop tests the node the reader now sits on without
        // another read(), unless the reader is at end of file; the loop stops at a node of type 15
        // whose name equals the start tag.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startTag))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name, and text inside it is not collected.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                text = StringUtil.concat(text, reader.getValue());
            }
        }
    }
    
    public DescriptionElement() {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (description != null)
            writer.writeAttributeString("text:description", description);
        if (text != null)
            writer.writeString(text);
        writer.writeEndElement();
    }
}
