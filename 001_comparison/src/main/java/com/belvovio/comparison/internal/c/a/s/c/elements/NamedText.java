/*
 * Reads and writes an element whose only kept data is its text:name attribute; other attributes
 * are rejected by the handler and child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

public class NamedText extends OdfElementBase
{
    private String textName;
    private static final NameIndex attributeNames;
    
    static {
        attributeNames = new NameIndex("text:name");
    }
    
    public NamedText(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (NamedText.attributeNames.indexOf(name)) {
                    case 0: {
                        NamedText.this.textName = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children carry nothing that is kept here, so they are skipped instead of parsed.
        this.skipChildren(reader);
    }
    
    public NamedText() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The attribute is written on every call, with no presence check and no default value
        // behind it.
        writer.writeAttribute("text:name", this.textName);
        writer.writeEndElement();
    }
}
