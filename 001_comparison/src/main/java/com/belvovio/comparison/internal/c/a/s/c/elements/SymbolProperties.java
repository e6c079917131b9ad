/*
 * Keeps a symbol's font name and character code, read from w:font and w:char, and writes them
 * back, omitting either one that was never set. An absent character is marked by 0xFFFF, which
 * resetDefaults sets before parsing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.NumberParser;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SymbolProperties extends OdfElementBase
{
	private String font;
	private int character;
	/**
	 * Names include the w: prefix, so matching is on the qualified attribute name.
	 */
	private static final NameIndex attributeNames = new NameIndex("w:font", "w:char");
	
	public SymbolProperties(XmlReader reader)
	{
		resetDefaults();
		
		parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    
                    case 0:
                        
                        font = value;
                        return true;
                        
                    case 1:
                        
                        // 515: hexadecimal number style
                        character = NumberParser.parseInt(value, 515);
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
		skipChildren(reader);
	}
	
	public SymbolProperties()
	{
		resetDefaults();
	}
	
	private void resetDefaults()
	{
		// 0xFFFF is the not-set marker that writeXml tests for, so an input whose w:char parses to
		// 0xFFFF is written back without w:char.
		character = 0xFFFF;
	}
	
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		if (font != null)
		{
			writer.writeAttribute("w:font", font);
		}
		
		// Only the low 16 bits are compared and written. As a result 0x1FFFF also counts as unset,
		// while 0xF0B7 passes the test and is formatted with the X4 pattern.
		if ((character & 0xFFFF) != 0xFFFF)
		{
			writer.writeAttribute("w:char", CssUtils.formatHex(character & 0xFFFF & 0xFFFF, "X4"));
		}
		
		writer.writeEndElement();
	}
	
}
