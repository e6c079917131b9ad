/*
 * Holds a guide's six optional string values plus an optional point, reading them from attributes
 * and one pos child and writing them back. Strings are kept exactly as read, with no parsing, and
 * null means absent. writeXml emits only the non-null attributes, in a fixed order, followed by
 * pos if it is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Guide extends OdfElementBase
{
	private String gdRefX;
	private String minX;
	private String maxX;
	private String gdRefY;
	private String minY;
	private String maxY;
	private PointElement pos;
	/**
	 * Indices 0 to 5 are attributes and index 6 is the pos child element. The two handlers split
	 * on that, so a pos attribute or a gdRefX child is reported as not handled.
	 */
	private static final NameIndex attributeNames = new NameIndex("gdRefX", "minX", "maxX", "gdRefY", "minY", "maxY", "pos");
	
	public Guide(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    
                    case 0:
                        
                        gdRefX = value;
                        return true;
                        
                    case 1:
                        
                        minX = value;
                        return true;
                        
                    case 2:
                        
                        maxX = value;
                        return true;
                        
                    case 3:
                        
                        gdRefY = value;
                        return true;
                        
                    case 4:
                        
                        minY = value;
                        return true;
                        
                    case 5:
                        
                        maxY = value;
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
		// Only a pos child is read. A later pos child replaces an earlier one, so the last one
		// wins; without any, pos stays null.
		parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    
                    case 6:
                        
                        pos = new PointElement(reader);
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
	}
	
	public Guide()
	{
		// The default constructor supplies a point, so a new guide writes pos; a read one without
		// a pos child writes none.
		pos = new PointElement();
	}
	
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		// Attributes are written before pos so they land on the start element rather than after a
		// child.
		writer.writeStartElement(name, namespace, null);
		
		if (gdRefX != null)
		{
			writer.writeAttribute("gdRefX", gdRefX);
		}
		
		if (minX != null)
		{
			writer.writeAttribute("minX", minX);
		}
		
		if (maxX != null)
		{
			writer.writeAttribute("maxX", maxX);
		}
		
		if (gdRefY != null)
		{
			writer.writeAttribute("gdRefY", gdRefY);
		}
		
		if (minY != null)
		{
			writer.writeAttribute("minY", minY);
		}
		
		if (maxY != null)
		{
			writer.writeAttribute("maxY", maxY);
		}
		
		if (pos != null)
		{
			// pos is written through PointElement.writeXml with "a" as the first argument and
			// "pos" as the third, the same pattern ColorElement uses for its children.
			pos.writeXml("a", writer, "pos");
		}
		
		writer.writeEndElement();
	}
	
	public final String getGdRefX()
	{
		return gdRefX;
	}
	
	public final void setGdRefX(String value)
	{
		this.gdRefX = value;
	}
	
	public final String getMinX()
	{
		return minX;
	}
	
	public final void setMinX(String value)
	{
		this.minX = value;
	}
	
	public final String getMaxX()
	{
		return maxX;
	}
	
	public final void setMaxX(String value)
	{
		this.maxX = value;
	}
	
	public final String getGdRefY()
	{
		return gdRefY;
	}
	
	public final void setGdRefY(String value)
	{
		this.gdRefY = value;
	}
	
	public final String getMinY()
	{
		return minY;
	}
	
	public final void setMinY(String value)
	{
		this.minY = value;
	}
	
	public final String getMaxY()
	{
		return maxY;
	}
	
	public final void setMaxY(String value)
	{
		this.maxY = value;
	}
	
	/**
	 * There is no setter, so callers change the point through the returned object; on a parsed
	 * guide without a pos child this is null.
	 */
	public final PointElement getPos()
	{
		return pos;
	}
	
}
