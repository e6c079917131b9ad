/*
 * Holds one data-pilot function entry read from XML attributes: a function, source range
 * addresses, a target cell, a label display mode and a link flag. The reading constructor sets the
 * defaults and fills fields from the known attributes, passing over any child content.
 * writeElement writes the fields back and leaves out values still at their defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Conversions;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DataPilotFunctionElement extends OdfElementBase
{
	private String function;
	private String sourceCellRangeAddresses;
	private String targetCellAddress;
	private int useLabels;
	private boolean linkToSourceData;
	public static final int NONE;
	private final static NameIndex attributeNames = new NameIndex("table:function", "table:source-cell-range-addresses", "table:target-cell-address", "table:use-labels", "table:link-to-source-data");
	/**
	 * NONE is the code DisplayModeConverter gives for "none". It is both the starting value of
	 * useLabels and the value that keeps table:use-labels out of the output.
	 */
	static
	{
		NONE = DisplayModeConverter.fromXml("none");
	}

	public DataPilotFunctionElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch(attributeNames.indexOf(attrName))
				{
					case 0:
						function = attrValue;
						return true;
					case 1:
						sourceCellRangeAddresses = attrValue;
						return true;
					case 2:
						targetCellAddress = attrValue;
						return true;
					case 3:
						useLabels = DisplayModeConverter.fromXml(attrValue);
						return true;
					case 4:
						linkToSourceData = Conversions.toBoolean(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		// No child content is stored for this element; skipChildren passes over it.
		skipChildren(reader);
	}

	public DataPilotFunctionElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		useLabels = NONE;
		linkToSourceData = false;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		// function, source ranges and target cell are written every time, with no null check,
		// unlike the two optional attributes below.
		writer.writeStartElement(prefix, elementName, null);
		writer.writeAttribute("table:function", function);
		writer.writeAttribute("table:source-cell-range-addresses", sourceCellRangeAddresses);
		writer.writeAttribute("table:target-cell-address", targetCellAddress);
		if (useLabels != DataPilotFunctionElement.NONE)
		{
			writer.writeAttribute("table:use-labels", DisplayModeConverter.toXml(useLabels));
		}
		// Only a true flag is written. False is the default, so a reader gets it back without the
		// attribute.
		if (linkToSourceData)
		{
			writer.writeAttribute("table:link-to-source-data", linkToSourceData ? "true" : "false");
		}
		writer.writeEndElement();
	}
}
