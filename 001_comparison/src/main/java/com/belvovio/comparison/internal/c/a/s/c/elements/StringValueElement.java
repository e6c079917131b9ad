/*
 * Holds one string taken from a val attribute and writes it back the same way; child elements are
 * skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StringValueElement extends OdfElementBase
{
	private String text;
	private static final NameIndex valueKey = new NameIndex("val");
	
	public StringValueElement(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (valueKey.indexOf(name))
                {
                    
                    case 0:
                        
                        text = value;
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
		// Children are skipped so the reader moves past this element's content even though none of
		// it is kept.
		skipChildren(reader);
	}
	
	public StringValueElement()
	{
	}
	
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		// val is written unconditionally. On a default-constructed element text is still null when
		// it is passed to writeAttribute.
		writer.writeAttribute("val", text);
		
		writer.writeEndElement();
	}
	
	public final String getText()
	{
		return text;
	}
	
	public final void setText(String text)
	{
		this.text = text;
	}
	
}
