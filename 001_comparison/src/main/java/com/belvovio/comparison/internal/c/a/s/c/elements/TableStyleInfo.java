/*
 * Reads and writes a table style reference made of a name plus four tri-state display flags. Each
 * flag starts at -1, meaning unset, and is changed either by parsing its attribute or by a setter.
 * A flag is written as 1 or 0 only once it is no longer -1, and the name is written only when it
 * is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class TableStyleInfo extends OdfElementBase
{
	/**
	 * Null unless read from input; this class has no setter for it, so instances built in code
	 * never write it.
	 */
	private String name;
	/**
	 * For each flag, -1 means unset, 1 is written as "1", and any other value is written as "0".
	 */
	private byte showFirstColumn;
	private byte showLastColumn;
	private byte showRowStripes;
	private byte showColumnStripes;
	
	private static final NameIndex attributeNames;
	static
	{
		attributeNames = new NameIndex
			(
				"name",
				"showFirstColumn",
				"showLastColumn",
				"showRowStripes",
				"showColumnStripes"
			);
	}
	
	public TableStyleInfo(final XmlReader reader)
	{
		this.resetDefaults();
		this.parseAttributes
			(
				reader,
				new AttributeValueHandler()
				{
					@Override
					public boolean handleAttribute(String name, String val)
					{
						switch (attributeNames.indexOf(name))
						{
							case 0:
								TableStyleInfo.this.name = val;
								return true;
							case 1:
								TableStyleInfo.this.showFirstColumn = OdfElementBase.parseBoolean(val);
								return true;
							case 2:
								TableStyleInfo.this.showLastColumn = OdfElementBase.parseBoolean(val);
								return true;
							case 3:
								TableStyleInfo.this.showRowStripes = OdfElementBase.parseBoolean(val);
								return true;
							case 4:
								TableStyleInfo.this.showColumnStripes = OdfElementBase.parseBoolean(val);
								return true;
							default:
								return false;
						}
					}
				}
			);
		// Child content is ignored.
		this.skipChildren(reader);
	}
	
	public TableStyleInfo()
	{
		this.resetDefaults();
	}
	
	private void resetDefaults()
	{
		this.showFirstColumn = -1;
		this.showLastColumn = -1;
		this.showRowStripes = -1;
		this.showColumnStripes = -1;
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.name != null)
		{
			writer.writeAttribute("name", this.name);
		}
		// For example, 1 gives showFirstColumn="1", 0 gives "0", and -1 leaves the attribute out.
		if (this.showFirstColumn != -1)
		{
			writer.writeAttribute("showFirstColumn", (this.showFirstColumn == 1) ? "1" : "0");
		}
		if (this.showLastColumn != -1)
		{
			writer.writeAttribute("showLastColumn", (this.showLastColumn == 1) ? "1" : "0");
		}
		if (this.showRowStripes != -1)
		{
			writer.writeAttribute("showRowStripes", (this.showRowStripes == 1) ? "1" : "0");
		}
		if (this.showColumnStripes != -1)
		{
			writer.writeAttribute("showColumnStripes", (this.showColumnStripes == 1) ? "1" : "0");
		}
		writer.writeEndElement();
	}
	
	/**
	 * Accepts any byte unchecked. Pass -1 to drop the attribute on output; a value such as 2 is
	 * written as "0".
	 */
	public final void setShowFirstColumn(byte value)
	{
		this.showFirstColumn = value;
	}
	
	public final void setShowLastColumn(byte value)
	{
		this.showLastColumn = value;
	}
	
	public final void setShowRowStripes(byte value)
	{
		this.showRowStripes = value;
	}
	
	public final void setShowColumnStripes(byte value)
	{
		this.showColumnStripes = value;
	}
}
