/*
 * Keeps an ordered list of SmartTagProperty2 entries, read from and written as smartTagType
 * children. readContent appends each parsed entry to the ItemList created in resetDefaults, and
 * unknown children are skipped. write emits every entry in list order under the "ssml" prefix. The
 * factory and builder are anonymous subclasses with empty bodies.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

import java.util.Iterator;

public class SmartTagTypes extends FormElementBase
{
	public static abstract class Builder extends ElementBase
	{
		public abstract void accept(SmartTagTypes smartTagTypes);
	}

	public static abstract class Factory extends ElementBase
	{

	}

	private static final NameIndex childNames;
	/**
	 * resetDefaults must create this list before readContent or write use it, since both call into
	 * it directly.
	 */
	private ItemList<SmartTagProperty2> smartTags;
	private SmartTagProperty2.Factory smartTagFactory;
	private SmartTagProperty2.Builder smartTagBuilder;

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
				// Every smartTagType child becomes a new entry appended in document order, and
				// duplicates are kept.
				case 0:
					SmartTagProperty2 smartTagProperty = new SmartTagProperty2(reader);
					smartTags.addItem(smartTagProperty);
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

	public SmartTagTypes(XmlReader reader)
	{
		readElement(reader);
	}

	public SmartTagTypes()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		this.smartTags = new ItemList<SmartTagProperty2>();
	}

	@Override
	protected void initChildren()
	{
		this.smartTagFactory = new SmartTagProperty2.Factory()
		{

		};
		this.smartTagBuilder = new SmartTagProperty2.Builder()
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
		// The element name is given here, so each entry is written as smartTagType and read back
		// into this list under index 0.
		Iterator<SmartTagProperty2> smartTagsIterator = smartTags.iterator();
		while (smartTagsIterator.hasNext())
		{
			SmartTagProperty2 smartTagProperty2 = smartTagsIterator.next();
			smartTagProperty2.write("ssml", writer, "smartTagType");
		}
		writer.writeEndElement();
	}

	static
	{
		// The single name maps to index 0, the only case in readContent.
		childNames = new NameIndex("smartTagType");
	}
}
