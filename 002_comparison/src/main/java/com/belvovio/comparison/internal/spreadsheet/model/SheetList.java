/*
 * Keeps an ordered list of Sheet objects, read from and written as sheet children. readContent
 * appends each parsed sheet to the ItemList created in resetDefaults, and createSheet, reached
 * through the factory, appends a new empty one. write emits them in list order under the "ssml"
 * prefix. Unknown children are skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

import java.util.Iterator;

public class SheetList extends FormElementBase
{
	private static final NameIndex childNames;
	/**
	 * resetDefaults must have created this list before readContent, createSheet or write run,
	 * because each of them uses it directly.
	 */
	private ItemList<Sheet> sheets;
	private Sheet.Factory sheetFactory;
	private Sheet.Builder sheetBuilder;

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreBranch = false;
		// After a skip the reader already stands on the next node; stop at this element's end tag (node type 15)
		while ((ignoreBranch && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name)))
		{
			ignoreBranch = false;
			// node type 1: start of a child element
			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
				// Sheets are appended in document order and duplicates are kept, so three sheet
				// elements give three entries.
				case 0:
					Sheet item = new Sheet(reader);
					sheets.addItem(item);
					break;
				default:
					reader.skip();
					ignoreBranch = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{

	}

	public SheetList(XmlReader reader)
	{
		readElement(reader);
	}

	public SheetList()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		this.sheets = new ItemList<Sheet>();
	}

	@Override
	protected void initChildren()
	{
		// The factory is an inner instance, so each createSheet call adds to this list's sheets.
		this.sheetFactory = new Sheet.Factory()
		{
			@Override
			public Sheet createSheet()
			{
				return SheetList.this.createSheet();
			}
		};
		this.sheetBuilder = new Sheet.Builder()
		{

		};
	}

	@Override
	protected void initLinks()
	{

	}

	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		// Sheets are written in list order, so the order read in, followed by any created sheets,
		// is preserved.
		Iterator<Sheet> sheetIterator = sheets.iterator();
		while (sheetIterator.hasNext())
		{
			Sheet sheet = sheetIterator.next();
			sheet.write("ssml", writer, "sheet");
		}
		writer.writeEndElement();
	}

	public Sheet.Factory getSheetFactory()
	{
		return sheetFactory;
	}

	/**
	 * Unlike the single-child create methods elsewhere, this one has no limit: each call appends
	 * another sheet and returns it for filling.
	 */
	private Sheet createSheet()
	{
		Sheet result = new Sheet();
		sheets.addItem(result);
		return result;
	}

	public Sheet[] getSheets()
	{
		return sheets.toArray(new Sheet[0]);
	}

	static
	{
		childNames = new NameIndex("sheet");
	}
}
