/*
 * Holds the table parts under one container element, plus an optional count attribute. readContent
 * reads count, then turns each child named tablePart into a TablePart appended to tableParts and
 * skips other children. write emits count only when it differs from the default, then every part
 * in list order. Parts can also be added through the factory from getTablePartFactory, whose
 * create calls createTablePart, so parts built that way land in the same list that write walks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlWriter;

/**
 * Table Parts Container.
 **/
public class TableParts extends FormElementBase {
	private long count;
	private ItemList<TablePart> tableParts;
	private TablePart.Factory tablePartFactory;
	private TablePart.Handler tablePartHandler;
	public abstract static class Handler extends ElementBase {
	}
	public abstract static class Factory extends ElementBase {
	public abstract TableParts createTableParts();
	}
	/**
	 * One index serves both lookups: child elements match "tablePart" at 0 and attributes match
	 * "count" at 1. An attribute named tablePart hits no case and is ignored, and a child named
	 * count falls to the default branch and is skipped.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"tablePart",
		"count"
	);

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean hasChanged = false;
		while ((hasChanged && !reader.isPendingSkip() || reader.canAdvance()) && !(reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName)))
		{
			hasChanged = false;
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 0:
						// The TablePart reader constructor reads the child; hasChanged stays false
						// here, so the next pass advances with canAdvance.
						TablePart tablePartObject = new TablePart(reader);
						this.tableParts.addItem(tablePartObject);
						break;
					default:
						reader.skipElement();
						hasChanged = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
			{
				continue;
			}

			switch (attributeNames.indexOf(getAttributeName(reader)))
			{
				case 1:
					this.count = BitOps.convert(ValueConverter.readText(reader.getValue()), 11);
					break;
			}
		}

		reader.finishAttributes();
	}

	public TableParts(XmlReader reader)
	{
		readElement(reader);
	}

	public TableParts()
	{
		init();
	}

	/**
	 * Set default values.
	 **/
	@Override
	protected void resetDefaults()
	{
		// 4294967295 is 2^32 - 1; write compares count against this same value to decide whether
		// the attribute is written.
		this.count = 4294967295L;
		this.tableParts = new ItemList<TablePart>();
	}

	/**
	 * initialize child objects.
	 **/
	@Override
	protected void initChildren()
	{
		this.tablePartFactory = new TablePart.Factory()
				{
			@Override
			public TablePart create()
					{
				return createTablePart();
					}
		};
		this.tablePartHandler = new TablePart.Handler()
				{

		};
	}

	/**
	 * initialize link objects.
	 **/
	@Override
	protected void initLinks()
	{
	}

	/**
	 * Writes this element and its table parts to the XML writer.
	 **/
	@Override
	public void write(String prefix, XmlWriter writer, String defaultNamespace)
	{
      writer.writeStartElement(prefix, defaultNamespace, null);
      // Both sides pass through BitOps.convert with the same argument 10, so a count still at the
      // default 4294967295 produces no count attribute.
      if (BitOps.convert(count, 10) != BitOps.convert(4294967295L, 10))
      {
			writer.writeAttribute("count", ValueConverter.formatLong(count));
      }
      for (TablePart item : tableParts)
      {
			// The third argument names each child element; TablePart.write hands it to
			// writeStartElement as the second argument.
			item.write("ssml", writer, "tablePart");
      }
	writer.writeEndElement();
	}

	/**
	 * Gets the container factory.
	 **/
	public TablePart.Factory getTablePartFactory()
	{
		return tablePartFactory;
	}

	private TablePart createTablePart()
	{
		TablePart tablePart = new TablePart();
		// The new part is appended before it is returned, so the caller fills in a part that is
		// already in the list.
		this.tableParts.addItem(tablePart);
		return tablePart;
	}

	/**
	 * Gets the array of this container's items.

	 * 
	 * @return This element's value will be a Table Part
	 **/
	public TablePart[] getTableParts()
	{
		return tableParts.toArray(new TablePart[0]);
	}
}
