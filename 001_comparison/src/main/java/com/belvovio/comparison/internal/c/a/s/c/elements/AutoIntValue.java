package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element with a single "val" attribute holding a unit index; "auto" is the
 * default and is not written.
 */
public class AutoIntValue extends OdfElementBase
{
	/**
	 * Index of the val attribute's value.
	 */
	private int value;
	
	/**
	 * Marks that no explicit val is set; write compares against it.
	 */
	public final static int AUTO_VALUE = SpacingUnit.indexOfUnit("auto");
	
	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"val");
	
	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public AutoIntValue(final XmlReader reader)
	{
		initDefaults();
		
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 0:
					// An attribute val replaces the default; without one the value stays
					// AUTO_VALUE.
					AutoIntValue.this.value = SpacingUnit.indexOfUnit(value);
					return true;
			
				default:
					return false;
				}
			}
		});

		// Child elements carry no data here and are skipped.
		skipChildren(reader);
	}

	public AutoIntValue()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		this.value = AUTO_VALUE;
	}

	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
		writer.writeStartElement(ns, name, null);
        
		// val is omitted when it equals AUTO_VALUE, so an explicit val="auto" in the input is not
		// written back.
		if(this.value != AUTO_VALUE)
			writer.writeAttribute("val", SpacingUnit.nameOfUnit(this.value));

    	writer.writeEndElement();
    }

	/**
	 * Gets the value of the val property.
	 * 
	 */
	public final int getVal()
	{
		return this.value;
	}

	/**
	 * Sets the value of the val property.
	 * 
	 */
	public final void setVal(int value)
	{
		this.value = value;
	}
}
