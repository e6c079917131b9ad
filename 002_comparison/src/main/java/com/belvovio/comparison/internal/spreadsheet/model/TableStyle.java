/*
 * Models a table style: a name, pivot and table flags, a count, and a list of tableStyleElement
 * children held as FormatRule objects. readContent reads the attributes, then parses each
 * tableStyleElement child into the list and skips other children. write emits the name, only those
 * flags that are false, and a count that differs from the default, then each FormatRule in list
 * order. One NameIndex serves both the child lookup and the attribute lookup.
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
 * Table Style.
 **/
public class TableStyle extends FormElementBase {
	private String name;
	private boolean pivot;
	private boolean table;
	private long count;
	private ItemList<FormatRule> tableStyleElements;
	private FormatRule.Provider tableStyleElementFactory;
	private FormatRule.Handler tableStyleElementHandler;
	public abstract static class Handler extends ElementBase {
	}
	public abstract static class Factory extends ElementBase {
	}
	/**
	 * Index 0 is matched only against child element names, and indexes 1 to 4 only against
	 * attribute names; a name from one set met in the other place hits no case.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"tableStyleElement",
		"name",
		"pivot",
		"table",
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
						// FormatRule's reader constructor reads the child; hasChanged stays false,
						// so the loop then advances with canAdvance.
						FormatRule formatRuleObject = new FormatRule(reader);
						this.tableStyleElements.addItem(formatRuleObject);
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
					this.name = reader.getValue();
					break;
				case 2:
					this.pivot = ValueConverter.parseBoolean(reader.getValue());
					break;
				case 3:
					this.table = ValueConverter.parseBoolean(reader.getValue());
					break;
				case 4:
					this.count = BitOps.convert(ValueConverter.readText(reader.getValue()), 11);
					break;
			}
		}

		reader.finishAttributes();
	}

	public TableStyle(XmlReader reader)
	{
		readElement(reader);
	}

	public TableStyle()
	{
		init();
	}

	/**
	 * Set default values.
	 **/
	@Override
	protected void resetDefaults()
	{
		// Both flags default to true, which is why write emits them only when they are false.
		this.pivot = true;
		this.table = true;
		this.count = 4294967295L;
		this.tableStyleElements = new ItemList<FormatRule>();
	}

	/**
	 * initialize child objects.
	 **/
	@Override
	protected void initChildren()
	{
		this.tableStyleElementFactory = new FormatRule.Provider()
				{

		};
		this.tableStyleElementHandler = new FormatRule.Handler()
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
	 * Writes this element and its style elements to the XML writer.
	 **/
	@Override
	public void write(String prefix, XmlWriter writer, String defaultNamespace)
	{
      writer.writeStartElement(prefix, defaultNamespace, null);
	// name is written on every call, with no default check.
	writer.writeAttribute("name", name);
      // Only a false flag is written, so the value is always "0"; for example, pivot false and
      // table true give pivot="0" and no table attribute.
      if (!pivot)
      {
			writer.writeAttribute("pivot",pivot ? "1" : "0");
      }
      if (!table)
      {
			writer.writeAttribute("table",table ? "1" : "0");
      }
      // Same check as in TableParts: a count left at 4294967295 is omitted, after both sides pass
      // through BitOps.convert with 10.
      if (BitOps.convert(count, 10) != BitOps.convert(4294967295L, 10))
      {
			writer.writeAttribute("count", ValueConverter.formatLong(count));
      }
      for (FormatRule item : tableStyleElements)
      {
			item.write("ssml", writer, "tableStyleElement");
      }
	writer.writeEndElement();
	}
}
