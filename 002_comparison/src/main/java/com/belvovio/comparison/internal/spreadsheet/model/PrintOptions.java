/*
 * Holds the five print option flags of a sheet. readAttributes turns the matching attributes into
 * booleans, readContent skips every child, and write emits only the flags that differ from the
 * resetDefaults values. Options still at their defaults therefore write an element with no
 * attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.ValueConverter;

/**
 * Represents the printing options for the sheet;
 * all flags default to false except gridLinesSet,
 * which defaults to true.
 */
public class PrintOptions extends FormElementBase
{
	private boolean horizontalCentered;
	private boolean verticalCentered;
	private boolean headings;
	private boolean gridLines;
	/**
	 * The one flag written only when false, and then as "0".
	 */
	private boolean gridLinesSet;

	@Override
	protected void readContent(XmlReader reader)
	{
		// Kept so that the closing tag can be recognised by name.
		String elementName = reader.getLocalName();
		this.readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// Walk the children up to this element's end tag, skipping unknown ones.
		int newToParent = 0;
		// The flag stops a second read() after skip() unless isEof() reports the end.
		while (newToParent != 0 && !reader.isEof() || reader.read())
		{
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			newToParent = 0;
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// Children are looked up in the attribute index, which has no case here, so each child
			// is skipped whatever its name.
			switch (PrintOptions.ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				default:
				{
					reader.skip();
					newToParent = 1;
					continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// Indices follow ATTRIBUTES, from horizontalCentered at 0 to gridLinesSet at 4;
			// unknown names fall through and are ignored.
			switch (PrintOptions.ATTRIBUTES.indexOf(this.getAttributeName(reader)))
			{
				case 0:
				{
					// parseBoolean turns the attribute text into the flag value.
					this.horizontalCentered = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 1:
				{
					this.verticalCentered = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 2:
				{
					this.headings = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 3:
				{
					this.gridLines = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 4:
				{
					this.gridLinesSet = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
			}
		}
		// Moves back to the element so that isEmptyElement() tests the element and not the last
		// attribute.
		reader.moveToElement();
	}

	public PrintOptions(XmlReader reader)
	{
		this.readElement(reader);
	}

	public PrintOptions()
	{
		this.init();
	}

	@Override
	protected void resetDefaults()
	{
		// These must agree with the guards in write; changing a default here without changing
		// write would cause default flags to be written.
		this.horizontalCentered = false;
		this.verticalCentered = false;
		this.headings = false;
		this.gridLines = false;
		this.gridLinesSet = true;
	}

	@Override
	protected void initChildren()
	{

	}

	@Override
	protected void initLinks()
	{

	}

	@Override
	public void write(String namespace, XmlWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);
		// Inside each of the first four guards the flag is true, so the value written is always
		// "1".
		if (this.horizontalCentered != false)
		{
			writer.writeAttribute("horizontalCentered", (this.horizontalCentered) ? "1" : "0");
		}
		if (this.verticalCentered != false)
		{
			writer.writeAttribute("verticalCentered", (this.verticalCentered) ? "1" : "0");
		}
		if (this.headings != false)
		{
			writer.writeAttribute("headings", (this.headings) ? "1" : "0");
		}
		if (this.gridLines != false)
		{
			writer.writeAttribute("gridLines", (this.gridLines) ? "1" : "0");
		}
		// The test is inverted for the flag whose default is true: only false reaches the write,
		// which gives "0".
		if (this.gridLinesSet != true)
		{
			writer.writeAttribute("gridLinesSet", (this.gridLinesSet) ? "1" : "0");
		}
		writer.writeEndElement();
	}

	/**
	 * The order fixes the case numbers that readAttributes uses.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("horizontalCentered", "verticalCentered", "headings", "gridLines", "gridLinesSet");

	public abstract static class PrintOptionsExtension extends ElementBase
	{
	}

	public abstract static class PrintOptionsVisitor extends ElementBase
	{
		public abstract void accept(final PrintOptions child);
	}
}
