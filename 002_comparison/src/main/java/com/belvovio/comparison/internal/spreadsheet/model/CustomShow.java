/*
 * Holds one custom show: a name and a pages string, both taken from the attributes of its element
 * and written back as attributes of a single element. Reading goes through readContent, which
 * takes the attributes first and then steps over any child elements without keeping them. Writing
 * emits both attributes and closes the element, with no children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.odf.core.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlWriter;

public class CustomShow extends FormElementBase
{
	private String name;
	private String pages;
	
	public abstract static class CustomShowHandler extends ElementBase {}
	
	public abstract static class CustomShowAdapter extends ElementBase {}
	
	/**
	 * Index 0 is the name attribute and index 1 the pages attribute, matching the cases in
	 * parseAttributes.
	 */
	private static final NameIndex SHOW_ATTRIBUTES = new NameIndex("presentation:name","presentation:pages");
	
	@Override
	protected void readContent(XmlReader reader)
	{
        int state = 0;
	    String elementName;
	    elementName = reader.getName();
	        parseAttributes(reader);
	        // A self-closing element has no children, so reading stops after its attributes.
	        if (reader.isEmptyElement()) return ;
	        // event type 15 is an end element, 1 a start element
	        while ((state != 0 && !reader.isComplete() || reader.hasMore()) && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getName(), elementName)))
	        {
	        	state = 0;
	
	        	if (reader.getEventType() == 1)
	        	{
	        		switch (SHOW_ATTRIBUTES.indexOf(reader.getName()))
	        		{
	        			// Every child element lands here, since the switch has no other case. It
	        			// is skipped, and state 1 stops the next loop test from calling hasMore()
	        			// while the reader is not complete, so the event after the skipped element
	        			// is examined as it stands.
	        			default:
	        				reader.skipElement();
	        				state = 1;
	        				break;
	        		}
	        	}
            }
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			// Namespace declarations are passed over; the loop moves on only through
			// hasNextAttribute.
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;

			switch (SHOW_ATTRIBUTES.indexOf(getAttributeName(reader)))
			{
				case 0:
					name = reader.getAttributeValue();
					break;
				case 1:
					pages = reader.getAttributeValue();
					break;
			}
		}

		// Runs once after the last attribute, before readContent looks at any children.
		reader.endAttributes();
	}
	
	public CustomShow( XmlReader reader) { readElement(reader); }
	
	public CustomShow() { init(); }
	
	@Override
	protected void resetDefaults() {}
	
    @Override
    protected void initChildren()
    {
    }
	
	@Override
	protected void initLinks() {}
	
	@Override
	public void write( String namespacePrefix,  XmlWriter writer,  String elementName)
	{
		writer.writeStartElement(namespacePrefix, elementName, null);
		writer.writeAttribute("presentation:name", this.name);
		writer.writeAttribute("presentation:pages", this.pages);
		writer.writeEndElement();
	}
	
}
