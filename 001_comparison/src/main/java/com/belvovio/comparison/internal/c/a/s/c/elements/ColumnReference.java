/*
 * Holds one integer column value for an element whose only attribute, "val", is read and written
 * through the BarDirection name mapping. Both constructors start from the value mapped from "col",
 * so an element without the attribute keeps that value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ColumnReference extends OdfElementBase
{
	private int columnIndex;
	private static final NameIndex valueKeys = new NameIndex("val");
	public ColumnReference(XmlReader reader)
	{
		resetColumn();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (valueKeys.indexOf(name))
				{
					case 0:
						columnIndex = BarDirection.fromName(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Child elements are consumed and dropped, so none of them survive a round trip.
		skipChildren(reader);
	}

	public ColumnReference()
	{
		resetColumn();
	}

	private void resetColumn()
	{
		columnIndex = BarDirection.fromName("col");
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		// The attribute is always written, even when it still holds the default.
		writer.writeAttribute("val", BarDirection.toName(columnIndex));
		writer.writeEndElement();
	}

	public final int getColumnIndex()
	{
		return columnIndex;
	}

	public final void setColumnIndex(int value)
	{
		columnIndex = value;
	}
}
