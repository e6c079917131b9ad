/*
 * Collects SlideMasterId entries under one parent element. Each sldMasterId child read by
 * readChildren becomes a SlideMasterId appended to the list. write wraps all entries in the
 * parent's tags. The supplier from getSlideMasterIdSupplier lets outside code append a fresh empty
 * entry.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.office.openxml.shapes.collections.generic.ItemList;

public class SlideMasterIdList extends FormElementBase
{
	public SlideMasterIdList(XmlReader reader)
	{
		readElement(reader);
	}

	public SlideMasterIdList()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		// Kept for the closing-tag comparison in the loop.
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		// Skipping already advances the reader, so the flag prevents a second advance.
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					switch (SlideMasterIdList.childTags.indexOf(reader.getLocalName()))
					{
						case 0:
							// Each child is parsed by its own reader constructor; repeats are all
							// kept.
							SlideMasterId slideMasterId = new SlideMasterId(reader);
							slideMasterIds.addItem(slideMasterId);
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
	 * Attributes on this element are ignored and none are written back.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	protected void resetDefaults()
	{
		// readChildren, write and createSlideMasterId all depend on this list and fail with
		// NullPointerException without it.
		slideMasterIds = new ItemList<>();
	}

	@Override
	protected void initChildren()
	{
		slideMasterIdSupplier = new SlideMasterId.SlideMasterIdSupplier()
		{
			@Override
			public SlideMasterId create()
			{
				return createSlideMasterId();
			}
		};
		slideMasterIdListener = new SlideMasterId.SlideMasterIdListener()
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

		for (SlideMasterId slideMasterId : this.slideMasterIds)
		{
			// Each entry is named p:sldMasterId regardless of the prefix given to this list.
			slideMasterId.write("p", writer, "sldMasterId");
		}

		writer.writeEndElement();
	}

	public SlideMasterId.SlideMasterIdSupplier getSlideMasterIdSupplier()
	{
		return slideMasterIdSupplier;
	}

	/**
	 * Appends a new empty entry on every call and never throws.
	 */
	private SlideMasterId createSlideMasterId()
	{
		SlideMasterId slideMasterId = new SlideMasterId();
		slideMasterIds.addItem(slideMasterId);
		return slideMasterId;
	}

	public SlideMasterId[] getSlideMasterIds()
	{
		return slideMasterIds.toArray(new SlideMasterId[0]);
	}

	private ItemList<SlideMasterId> slideMasterIds;

	public static abstract class SlideMasterIdListListener extends ElementBase
	{
	}

	public static abstract class SlideMasterIdListSupplier extends ElementBase
	{
		public abstract SlideMasterIdList create();
	}

	private SlideMasterId.SlideMasterIdSupplier slideMasterIdSupplier;

	private SlideMasterId.SlideMasterIdListener slideMasterIdListener;

	/**
	 * Index 0 is the only handled child; others are skipped.
	 */
	private final static NameIndex childTags = new NameIndex(new String[] { "sldMasterId" });

}
