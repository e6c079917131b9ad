/*
 * Reads an element's text:label attribute and its text content, skipping any nested elements, and
 * writes both back. Text, whitespace and significant-whitespace nodes are joined in order into
 * content. The content of nested elements is dropped, so it is not written again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextLabel extends OdfElementBase
{
	private String labelText;
	private String content;
	private static final NameIndex labelNames = new NameIndex("text:label");
	
	public TextLabel(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (labelNames.indexOf(name))
                {
                    
                    case 0:
                        
                        labelText = value;
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
		// A self-closing element has no content to read, so content stays null and writeXml writes
		// no text.
		if (reader.isEmptyElement())
		{
			return;
		}
		
		String rootName = reader.getLocalName();
		// Set after reader.skip(), which already leaves the reader on the next node. The loop
		// condition then checks isEof instead of calling read, so that node is not passed over.
		boolean empty = false;
		
		// Reads until the matching end element (node type 15); child elements (1) are skipped,
		// text and whitespace nodes (3, 13, 14) are collected.
		while ((empty && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.isSame(reader.getLocalName(), rootName)))
		{
			
			empty = false;
			
			if (reader.getNodeType() == 1)
			{
				
				// The switch has only a default, so every nested element is skipped, including one
				// named text:label.
				switch (labelNames.indexOf(reader.getLocalName()))
                {
                    
                    default:
                        
                        reader.skip();
                        empty = true;
                        break;
                    
                }
				
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				// Joins each text node to what was gathered so far; content is null before the
				// first node is appended.
				content = StringUtil.append(content, reader.getValue());
			}
			
		}
		
	}
	
	public TextLabel()
	{
	}
	
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		if (labelText != null)
		{
			writer.writeAttribute("text:label", labelText);
		}
		
		// Text is written only when some was read, so an empty element stays empty on output.
		if (content != null)
		{
			writer.writeString(content);
		}
		
		writer.writeEndElement();
	}
	
}
