/*
 * Collects SlideLayoutId entries under one parent element. readChildren builds a SlideLayoutId
 * from the reader for each sldLayoutId child and appends it. write emits every entry back inside
 * the parent's start and end tags. Outside code can append an empty entry through the supplier
 * from getSlideLayoutIdSupplier.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.office.openxml.shapes.collections.generic.ItemList;

public class SlideLayoutIdList extends FormElementBase
{
	public SlideLayoutIdList(XmlReader reader)
	{
		readElement(reader);
	}

	public SlideLayoutIdList()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		// Saved first; the loop compares closing tags with it.
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		// goToNextElement stops read() from running after skip(), which has already advanced the
		// reader.
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					switch (SlideLayoutIdList.childTags.indexOf(reader.getLocalName()))
					{
						case 0:
							// Every sldLayoutId child is kept, duplicates included.
							SlideLayoutId slIdLstSup = new SlideLayoutId(reader);
							slideLayoutIds.addItem(slIdLstSup);
							break;

						default:
							goToNextElement = true;
							reader.skip();
							break;
					}
					break;
			}
		}
	}

	/**
	 * The list element's own attributes are neither read nor written.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	protected void resetDefaults()
	{
		// Without this list, readChildren, write and createSlideLayoutId fail with
		// NullPointerException.
		slideLayoutIds = new ItemList<>();
	}

	@Override
	protected void initChildren()
	{
		slideLayoutIdSupplier = new SlideLayoutId.SlideLayoutIdSupplier()
		{
			@Override
			public SlideLayoutId create()
			{
				return createSlideLayoutId();
			}
		};
		slideLayoutIdListener = new SlideLayoutId.SlideLayoutIdListener()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		for (SlideLayoutId slideLayoutId : this.slideLayoutIds)
		{
			// Entries are always named p:sldLayoutId, whatever prefix this list was written with.
			slideLayoutId.write("p", writer, "sldLayoutId");
		}

		writer.writeEndElement();
	}

	public SlideLayoutId.SlideLayoutIdSupplier getSlideLayoutIdSupplier()
	{
		return slideLayoutIdSupplier;
	}

	/**
	 * Never throws; each call appends one more empty entry.
	 */
	private SlideLayoutId createSlideLayoutId()
	{
		SlideLayoutId slideLayoutId = new SlideLayoutId();
		slideLayoutIds.addItem(slideLayoutId);
		return slideLayoutId;
	}

	public SlideLayoutId[] getSlideLayoutIds()
	{
		return slideLayoutIds.toArray(new SlideLayoutId[0]);
	}

	private ItemList<SlideLayoutId> slideLayoutIds;

	public static abstract class SlideLayoutIdListListener extends ElementBase
	{
	}

	public static abstract class SlideLayoutIdListSupplier extends ElementBase
	{
		public abstract SlideLayoutIdList create();
	}

	private SlideLayoutId.SlideLayoutIdSupplier slideLayoutIdSupplier;

	private SlideLayoutId.SlideLayoutIdListener slideLayoutIdListener;

	/**
	 * Only index 0 is handled; any other child is skipped.
	 */
	private final static NameIndex childTags = new NameIndex(new String[] { "sldLayoutId" });

}
