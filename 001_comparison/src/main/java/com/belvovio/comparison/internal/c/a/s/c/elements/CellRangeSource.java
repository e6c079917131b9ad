/*
 * Reads a label range, a data range and an orientation from attributes, skips any children, and
 * writes all three back in that order under the caller's prefix and name. Orientation is kept as
 * an index from StringEnumIndex and turned back into a name on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CellRangeSource extends OdfElementBase
{
	private String labelCellRange;
	private String dataCellRange;
	private int orientation;
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"table:label-cell-range-address",
		"table:data-cell-range-address",
		"table:orientation"
	});

	public CellRangeSource(XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributes.indexOfName(name))
				{
					case 0:
						// Both range strings are stored as given, with no parsing or checking.
						labelCellRange = value;
						return true;
					case 1:
						dataCellRange = value;
						return true;
					case 2:
						orientation = StringEnumIndex.indexOfName(value);
						return true;
				}
				return false;
			}
		}
		);
		skipChildren(reader);
	}

	public CellRangeSource()
	{
		initFields();
	}

	private void initFields()
	{
		// Both constructors start with orientation index 0, which is what gets written when the
		// attribute was absent on read.
		orientation = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttribute("table:label-cell-range-address", labelCellRange);
		writer.writeAttribute("table:data-cell-range-address", dataCellRange);
		writer.writeAttribute("table:orientation", StringEnumIndex.nameOfIndex(orientation));

		writer.writeEndElement();
	}
}
