/*
 * Keeps only the attribute "r" of an element as a string, ignoring every other attribute and all
 * child content, and writes an element carrying just that attribute. For example, reading r="abc"
 * stores "abc", and writeElement writes r="abc" back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextRunElement extends OdfElementBase
{
    private String text;
    private static final NameIndex runAttributes;
    
    public TextRunElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TextRunElement.runAttributes.indexOf(name)) {
                    case 0: {
                        TextRunElement.this.text = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }
    
    public TextRunElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written with no null check, so after the no-argument constructor the value passed is
        // null, and writeAttributeString decides what is written.
        writer.writeAttributeString("r", this.text);
        writer.writeEndElement();
    }
    
    static {
        runAttributes = new NameIndex("r");
    }
}
