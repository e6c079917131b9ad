/*
 * Collects protectedRange children into protectedRangeList in document order and skips any other
 * child. write emits each entry, in list order, under ssml:protectedRange between this element's
 * own tags. The list comes from resetDefaults and must exist before readContent adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;

/**
 * Contains a list of protected ranges.
 */
public class ProtectedRanges extends FormElementBase
{
	/**
	 * Holds one entry for each protectedRange child read, with no deduplication.
	 */
	private ItemList<ProtectedRange> protectedRangeList;
	private ProtectedRange.ProtectedRangeExtension rangeExtension;
	/**
	 * initChildren sets both of these fields to anonymous subclasses that add nothing.
	 */
	private ProtectedRange.ProtectedRangeVisitor rangeVisitor;

	@Override
	protected void readContent(XmlReader reader)
	{
		// Stored so that the closing tag with this name ends the walk.
		String elementName = reader.getLocalName();
		this.readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// Walk the children up to this element's end tag, skipping unknown ones.
		int newToParent = 0;
		// After skip() the flag holds off read() for one pass, unless isEof() is true.
		while (newToParent != 0 && !reader.isEof() || reader.read())
		{
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			newToParent = 0;
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// Only "protectedRange", at index 0, is recognised.
			switch (ProtectedRanges.ELEMENTS.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// The ProtectedRange constructor reads from the same reader, so the flag stays
					// 0 and the loop then calls read().
					ProtectedRange elem = new ProtectedRange(reader);
					this.protectedRangeList.addItem(elem);
					continue;
				}
				default:
				{
					reader.skip();
					newToParent = 1;
					continue;
				}
			}
		}
	}

	/**
	 * Attributes on this element are not read.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	public ProtectedRanges(XmlReader reader)
	{
		this.readElement(reader);
	}

	public ProtectedRanges()
	{
		this.init();
	}

	@Override
	protected void resetDefaults()
	{
		this.protectedRangeList = new ItemList<ProtectedRange>();
	}

	@Override
	protected void initChildren()
	{
		this.rangeExtension = new ProtectedRange.ProtectedRangeExtension()
		{
		};
		this.rangeVisitor = new ProtectedRange.ProtectedRangeVisitor()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String namespace, XmlWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);
		// An empty list yields only the start and end tags.
		for (ProtectedRange item : this.protectedRangeList)
		{
			item.write("ssml", writer, "protectedRange");
		}
		writer.writeEndElement();
	}

	private static final NameIndex ELEMENTS = new NameIndex("protectedRange");

	public abstract static class ProtectedRangesVisitor extends ElementBase
	{
		public abstract void accept(final ProtectedRanges child);
	}

	public abstract static class ProtectedRangesExtension extends ElementBase
	{
	}
}
