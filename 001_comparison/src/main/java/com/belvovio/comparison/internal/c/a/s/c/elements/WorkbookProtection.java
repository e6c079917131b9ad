/*
 * Reads and writes a workbook protection element made of two password values and three lock flags.
 * Passwords start at 65535 and flags at false. writeElement emits only values that differ from
 * these starting values, so an instance with nothing set produces an element with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.office.shared.system.array.IntParser;
import com.belvovio.comparison.internal.core.office.shared.system.array.io.BooleanParser;
import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class WorkbookProtection extends OdfElementBase
{
	/**
	 * Only the low 16 bits count on output, and 65535 there means no attribute is written.
	 */
	private int workbookPassword;
	private int revisionsPassword;
	private boolean lockStructure;
	private boolean lockWindows;
	private boolean lockRevision;
	
	private static final NameIndex attributeNames;
	static
	{
		attributeNames = new NameIndex
			(
				"workbookPassword",
				"revisionsPassword",
				"lockStructure",
				"lockWindows",
				"lockRevision"
			);
	}
	
	public WorkbookProtection(final XmlReader reader)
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
								// IntParser gets 515 as its second argument; the parsed value is
								// stored as is and masked only when it is written.
								WorkbookProtection.this.workbookPassword = IntParser.parse(val, 515);
								return true;
							case 1:
								WorkbookProtection.this.revisionsPassword = IntParser.parse(val, 515);
								return true;
							case 2:
								// The flags are plain booleans, so an absent attribute and an
								// explicit false cannot be told apart.
								WorkbookProtection.this.lockStructure = BooleanParser.parse(val);
								return true;
							case 3:
								WorkbookProtection.this.lockWindows = BooleanParser.parse(val);
								return true;
							case 4:
								WorkbookProtection.this.lockRevision = BooleanParser.parse(val);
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
	
	public WorkbookProtection()
	{
		this.resetDefaults();
	}
	
	private void resetDefaults()
	{
		this.workbookPassword = 65535;
		this.revisionsPassword = 65535;
		this.lockStructure = false;
		this.lockWindows = false;
		this.lockRevision = false;
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// For example, 131071 masks to 65535 and is omitted, while 0 is written.
		if ((this.workbookPassword & 65535) != 65535)
		{
			writer.writeAttribute("workbookPassword", CssUtils.format(this.workbookPassword & 65535 & 65535, "X4"));
		}
		if ((this.revisionsPassword & 65535) != 65535)
		{
			writer.writeAttribute("revisionsPassword", CssUtils.format(this.revisionsPassword & 65535 & 65535, "X4"));
		}
		// Flags are written only when true, so the attribute value is always "1"; false and unset
		// both produce no attribute.
		if (this.lockStructure)
		{
			writer.writeAttribute("lockStructure", this.lockStructure ? "1" : "0");
		}
		if (this.lockWindows)
		{
			writer.writeAttribute("lockWindows", this.lockWindows ? "1" : "0");
		}
		if (this.lockRevision)
		{
			writer.writeAttribute("lockRevision", this.lockRevision ? "1" : "0");
		}
		writer.writeEndElement();
	}
}
