package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.xml.ElementWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlNodeReader;

public class EmptyElement7 extends OdfElementBase
{
	/** 
	 Create an instance of the element by parsing XML.
	 
	 @param reader
	 XML parser positioned at the beginning of the element to parse
	*/
	public EmptyElement7(XmlNodeReader reader)
	{
		// Any attributes and children are skipped, so nothing read is kept.
		skipChildren(reader);
	}

	/** 
	 Create an empty element.
	*/
	public EmptyElement7()
	{
	}

	/** 
	 Generates the XML representation of the element.
	 
	 @param prefix
	 the defaut namespace prefix used by OdfElementBase instances
	 
	 @param writer
	 XML stream writer
	 
	 @param name
	 XML element name
	*/
	@Override
	public void writeElement(String prefix, ElementWriter writer, String name)
	{
		// Only an empty element is written, with no attributes or content.
		writer.writeStartElement(prefix, name, null);
		writer.writeEndElement();
	}

}
