/*
 * Holds an ordered list of cell entries plus an optional extension list, both read from child
 * elements and written back in the same order. readContent creates a CellEntry for each c child
 * and an ExtensionList for extLst, skipping every other child. write always uses the ssml prefix
 * with the SpreadsheetML main namespace, emitting the entries as c elements followed by extLst.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlWriter;

import java.util.Iterator;

public class CellList extends FormElementBase
{
	private ItemList<CellEntry> cells;

	private ExtensionList extList;

	private CellEntry.CellEntryBuilder cellBuilder;

	private CellEntry.CellEntryHandler cellHandler;

	private ExtensionList.ExtensionListBuilder extListBuilder;

	private ExtensionList.ExtensionListHandler extListHandler;

	@Override
	protected void readContent(XmlReader reader)
	{
		String r = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean flag = false;
		while (flag && !reader.isEof() || reader.read())
		{
			flag = false;
			// node type 1: start element
			if (reader.getNodeType() == 1)
			{
				// The prefix is dropped before the lookup: in "x:c" the colon is at 1, so
				// substring(2) gives "c" (index 0); a name without a colon gives -1 + 1 = 0 and
				// stays whole.
				switch (CellList.childNames.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1)))
				{
					// A second extLst replaces the first; these cases leave flag false, so the
					// loop calls read next.
					case 1:
					{
						this.extList = new ExtensionList(reader);
						continue;
					}
					case 0:
					{
						CellEntry cellEntry = new CellEntry(reader);
						cells.addItem(cellEntry);
						continue;
					}
				}
				reader.skip();
				flag = true;
				continue;
			}

			// node type 15: end element
			if (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), r))
			{
				continue;
			}
			break;
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
	}

	@Override
	protected void resetDefaults()
	{
		// The list is created here, and readContent appends entries to it in document order.
		cells = new ItemList<CellEntry>();
	}
	
	@Override
	protected void initChildren()
	{
		cellBuilder = new CellEntry.CellEntryBuilder()
		{
		};
		cellHandler = new CellEntry.CellEntryHandler()
		{
		};
		extListBuilder = new ExtensionList.ExtensionListBuilder()
		{
		};
		// This handler is the one with behaviour: apply stores the given list through setExtList,
		// the same field that readContent and write use.
		extListHandler = new ExtensionList.ExtensionListHandler()
		{
			@Override
            public void apply(ExtensionList builder)
			{
                setExtList(builder);
            }
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String tag)
	{
		writer.writeStartElement("ssml", tag, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// Entries are written in insertion order, each under the tag c regardless of the tag it
		// was read with.
		Iterator iterator = cells.iterator();
		while (iterator.hasNext())
		{
			((CellEntry) iterator.next()).write("ssml", writer, "c");
		}
		if (extList != null)
		{
			extList.write("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}

	private void setExtList(ExtensionList value)
	{
		extList = value;
	}

	public CellList(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public CellList()
	{
		init();
	}
	private final static NameIndex childNames = new NameIndex("c", "extLst");
}
