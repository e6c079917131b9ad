/*
 * Holds a single w:val string. Reading stores the attribute as written and skips the children, and
 * writing puts it back under the caller's element name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class WValueElement extends OdfElementBase
{
	/**
	 * There is no default, so the value stays null when the attribute is missing or the
	 * no-argument constructor is used.
	 */
	private String value;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val");
    
    public WValueElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public final boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0:
						value = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        
        skipChildren(reader);
    }
    
    public WValueElement()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is passed even when value is null. Other attributes seen on read are not
        // kept, so they are lost on write.
        writer.writeAttribute("w:val", value);
        writer.writeEndElement();
    }
}
