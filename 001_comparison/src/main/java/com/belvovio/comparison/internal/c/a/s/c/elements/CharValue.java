/*
 * Holds one character that is read from and written to an element's m:val attribute. The reading
 * constructor fills it from that attribute and discards any children, and writeElement emits it
 * back, using the NUL character to mean "no value".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

public final class CharValue extends OdfElementBase
{
	/**
	 * '\0' means unset, so a value set to '\0' through setValue is written the same way as one
	 * that was never read.
	 */
	private char value = '\0';
	private static final NameIndex valueAttribute = new NameIndex("m:val");
	
	public CharValue(final XmlReader reader) 
	{
        this();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (CharValue.valueAttribute.indexOf(name)) {
                    case 0: {
                        // A missing or empty m:val leaves the value at '\0', which is later
                        // written as m:val="".
                        if (!StringUtil.isNullOrEmpty(text)) {
                            CharValue.this.value = XmlConvert.parseChar(text);
                        }
                        return true;
                    }
                    default: {
                        return false;
                    }
                }                
            }
        });
        this.skipChildren(reader);
    }
	
	public CharValue() {        
    }
	
	@Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        // When the value is unset, the attribute is still written, with an empty string, instead
        // of being left out.
        if (this.value != '\0') {
            writer.writeAttribute("m:val", XmlConvert.formatChar(this.value));
        }
        else {
            writer.writeAttribute("m:val", "");
        }
        writer.writeEndElement();
    }

	public final char getValue() {
		return value;
	}

	public final void setValue(char value) {
		this.value = value;
	}
}
