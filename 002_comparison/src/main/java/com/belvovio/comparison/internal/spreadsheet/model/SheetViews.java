/*
 * Keeps an ordered list of SheetView2 objects read from sheetView children, plus an optional
 * ExtensionList from extLst. readContent appends views to the ItemList created in resetDefaults
 * and stores the last extLst it meets. write emits all views, then the extension list if one is
 * set, all under the "ssml" prefix. Of the four anonymous helpers, only extListBuilder has a body;
 * its apply stores the list it is given through setExtList.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

import java.util.Iterator;

public class SheetViews extends FormElementBase
{
	public static abstract class Builder extends ElementBase
	{
		public abstract void accept(SheetViews sheetViews);
	}

	public static abstract class Factory extends ElementBase
	{

	}

	private static final NameIndex childNames;
	/**
	 * resetDefaults must create this list before readContent or write use it. Repeated sheetView
	 * children are all kept, in order.
	 */
	private ItemList<SheetView2> sheetViews;
	/**
	 * Single and optional. A second extLst in the input replaces the first, and null means write
	 * leaves it out.
	 */
	private ExtensionList extList;
	private SheetView2.SheetViewBuilder sheetViewFactory;
	private SheetView2.SheetViewHandler sheetViewBuilder;
	private ExtensionList.ExtensionProvider extListFactory;
	private ExtensionList.ExtensionVisitor extListBuilder;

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
				case 0:
					SheetView2 sheetView = new SheetView2(reader);
					sheetViews.addItem(sheetView);
					break;
				case 1:
					// Index 1 follows childNames, where "extLst" comes second after "sheetView".
					extList = new ExtensionList(reader);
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

	public SheetViews(XmlReader reader)
	{
		readElement(reader);
	}

	public SheetViews()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		sheetViews = new ItemList<SheetView2>();
	}

	@Override
	protected void initChildren()
	{
		this.sheetViewFactory = new SheetView2.SheetViewBuilder()
		{

		};
		this.sheetViewBuilder = new SheetView2.SheetViewHandler()
		{

		};
		this.extListFactory = new ExtensionList.ExtensionProvider()
		{

		};
		// Its apply replaces any extension list already held with the one given, and null is
		// accepted.
		this.extListBuilder = new ExtensionList.ExtensionVisitor()
		{
			@Override
			public void apply(ExtensionList item)
			{
				SheetViews.this.setExtList(item);
			}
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
		// Views are written before extLst, in the same order the two names have in childNames.
		Iterator<SheetView2> sheetIterator = sheetViews.iterator();
		while (sheetIterator.hasNext())
		{
			SheetView2 sheetView2 = sheetIterator.next();
			sheetView2.write("ssml", writer, "sheetView");
		}
		if (extList != null)
		{
			extList.write("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Private, and set only through extListBuilder's apply or directly here. Passing null makes
	 * write omit the extLst element.
	 */
	private void setExtList(ExtensionList value)
	{
		this.extList = value;
	}

	static
	{
		// The order here fixes the case numbers in readContent: sheetView is 0 and extLst is 1.
		childNames = new NameIndex("sheetView", "extLst");
	}
}
