/*
 * Holds an ordered list of tab stops read from an XML element and writes them back as
 * style:tab-stop children. readContent builds a TabStop for each tab-stop child and skips any
 * other child, and the container keeps none of its own attributes. write emits no attributes, only
 * the stops in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;

public class TabStops extends FormElementBase
{
	/**
	 * Created fresh in resetDefaults; readContent appends to it in document order.
	 */
	private ItemList<TabStop> tabStops;
	private TabStop.ItemFactory itemFactory;
	private TabStop.ItemBase itemBase;
	private static final NameIndex ELEMENT_NAMES;

	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String name = xmlReader.getName();
		readAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean flag = false;
		// after a skipped element the reader already stands on the next node
		while (flag && !xmlReader.isEnd() || xmlReader.hasNext())
		{
			// event 15 closes the element being read, event 1 opens a child element
			if (xmlReader.getEventType() == 15 && StringUtil.sameName(xmlReader.getName(), name))
				break;
			flag = false;
			if (xmlReader.getEventType() == 1)
				switch (ELEMENT_NAMES.indexOf(xmlReader.getName()))
				{
					// The TabStop constructor reads the whole child element, attributes included,
					// from the reader.
					case 0:
						TabStop tabStop = new TabStop(xmlReader);
						tabStops.addItem(tabStop);
						break;
					default:
						xmlReader.skipElement();
						flag = true;
						break;
				}
		}
	}

	/**
	 * The container has no attributes of its own to keep, so nothing is read here.
	 */
	private void readAttributes(XmlReader xmlReader)
	{
	}

	public TabStops(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public TabStops()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		tabStops = new ItemList<>();
	}

	@Override
	protected void initChildren()
	{
		itemFactory = new TabStop.ItemFactory()
		{
		};
		itemBase = new TabStop.ItemBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter xmlWriter, String name)
	{
		xmlWriter.startElement(prefix, name, null);
		for (TabStop tabStop : tabStops)
			tabStop.write("style", xmlWriter, "tab-stop");
		xmlWriter.endElement();
	}

	static
	{
		ELEMENT_NAMES = new NameIndex("tab-stop");
	}
}
