/*
 * Holds an ordered list of col entries, each read as a ColumnInfo. readContent appends every col
 * child to columns and skips other children. write emits each entry as "col" under "ssml", and
 * getColumns hands them back as an array. readContent adds to columns directly, so it relies on
 * resetDefaults having created the list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.ooxml.generic.collections.ItemList;

public class ColumnList extends FormElementBase
{
	private ItemList<ColumnInfo> columns;

	private ColumnInfo.ColumnInfoBaseAlt columnFactory;

	private ColumnInfo.ColumnInfoBase columnListener;

	public abstract static class ColumnListListener extends ElementBase
	{
		public abstract void onParsed(ColumnList e);
	}

	public abstract static class ColumnListFactory extends ElementBase
	{
	}

	private static final NameIndex childNames = new NameIndex("col");

	@Override
	protected void readContent(XmlReader reader)
	{
		final String startName = reader.getLocalName();

		parseAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		boolean skip = false;
		// A set skip flag reuses the node that skipElement left the reader at, unless that node is
		// an end element, in which case readNext advances first.
		while ((skip && !reader.isEndElement()) || reader.readNext())
		{
			skip = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getLocalName(), startName))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							ColumnInfo e = new ColumnInfo(reader);
							// Entries are appended in read order and duplicates are kept; write
							// and getColumns follow the same order.
							columns.addItem(e);
							continue;
						}
					default:
						{
							reader.skipElement();
							skip = true;
							break;
						}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
	}

	public ColumnList(XmlReader reader)
	{
		readElement(reader);
	}

	public ColumnList()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// Starts as a fresh empty list, so an element without col children writes only its start
		// and end tags.
		columns = new ItemList<ColumnInfo>();
	}

	@Override
	protected void initChildren()
	{
		// Both objects are empty subclasses, and neither is read elsewhere in this class.
		columnFactory = new ColumnInfo.ColumnInfoBaseAlt()
				{
				};
		columnListener = new ColumnInfo.ColumnInfoBase()
				{
				};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Every entry is written as "col" under "ssml", whatever prefix the list itself was given.
		for (ColumnInfo e : columns)
		{
			e.write("ssml", writer, "col");
		}

		writer.writeEndElement();
	}

	public ColumnInfo[] getColumns()
	{
		// Builds the array through toArray, with an empty ColumnInfo array supplying the element
		// type.
		return columns.toArray(new ColumnInfo[0]);
	}
}
