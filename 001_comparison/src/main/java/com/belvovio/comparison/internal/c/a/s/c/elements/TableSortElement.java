/*
 * Reads and writes a table sort element with a sort mode, an optional data field and a sort order.
 * Sort mode and order are held as int codes from TextModeEnum and SortOrderCodec2; both default to
 * 0 and are always written back by name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableSortElement extends OdfElementBase
{
	private int sortMode;
	private String dataField;
	private int order;

	public TableSortElement(final XmlReader reader)
	{
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						// Kept as a TextModeEnum code and turned back into text only in
						// writeContent.
						sortMode = TextModeEnum.parse(attrValue);
						break;
					case 1:
						dataField = attrValue;
						break;
					case 2:
						// An unrecognised order such as "random" parses to 0, the same as a
						// missing attribute.
						order = SortOrderCodec2.parse(attrValue);
						break;
					default:
						return false;
				}
				return true;
			}
		});

		skipChildren(reader);
	}

	public TableSortElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		sortMode = 0;
		order = 0;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix,localName, null);
		writer.writeAttribute("table:sort-mode", TextModeEnum.format(sortMode));
		// Only the data field is optional; sort mode and order are written even when never read,
		// from their 0 defaults.
		if (dataField != null)
			writer.writeAttribute("table:data-field",dataField);
		writer.writeAttribute("table:order", SortOrderCodec2.format(order));
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"table:sort-mode",
		"table:data-field",
		"table:order");
}
