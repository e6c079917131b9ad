/*
 * Collects SlideReference entries under one parent element. readChildren turns each sld child into
 * a SlideReference and appends it, skipping other children. write emits every entry inside the
 * parent's start and end tags. Outside code can add an empty entry through the supplier returned
 * by getSlideReferenceSupplier.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.office.openxml.shapes.collections.generic.ItemList;

public class SlideReferenceList extends FormElementBase
{
	public SlideReferenceList(XmlReader reader)
	{
		readElement(reader);
	}

	public SlideReferenceList()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		// Stored before attribute handling so the loop can detect this element's closing tag.
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		// Once skip() has positioned the reader, the flag bypasses read() so the next node is
		// examined, not jumped over.
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					switch (SlideReferenceList.childTags.indexOf(reader.getLocalName()))
					{
						case 0:
							// Every sld child becomes an entry; duplicates are all kept.
							SlideReference slideReference = new SlideReference(reader);
							slideReferences.addItem(slideReference);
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
	 * This element's attributes are dropped; write adds none.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	protected void resetDefaults()
	{
		// The list used by readChildren, write and createSlideReference; if it is missing, they
		// fail with NullPointerException.
		slideReferences = new ItemList<>();
	}

	@Override
	protected void initChildren()
	{
		slideReferenceSupplier = new SlideReference.SlideReferenceSupplier()
		{
			@Override
			public SlideReference create()
			{
				return createSlideReference();
			}
		};
		slideReferenceListener = new SlideReference.SlideReferenceListener()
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

		for (SlideReference slideReference : this.slideReferences)
		{
			// Always written as p:sld, independent of the prefix passed to this list.
			slideReference.write("p", writer, "sld");
		}

		writer.writeEndElement();
	}

	public SlideReference.SlideReferenceSupplier getSlideReferenceSupplier()
	{
		return slideReferenceSupplier;
	}

	private SlideReference createSlideReference()
	{
		// Adds one more empty entry on every call, with no limit or check.
		SlideReference slideReference = new SlideReference();
		slideReferences.addItem(slideReference);
		return slideReference;
	}

	public SlideReference[] getSlideReferences()
	{
		return slideReferences.toArray(new SlideReference[0]);
	}

	private ItemList<SlideReference> slideReferences;

	/**
	 * Declares handle taking a SlideReferenceList; the supplier below declares no create method.
	 */
	public static abstract class SlideReferenceListListener extends ElementBase
	{
		public abstract void handle(SlideReferenceList element);
	}

	public static abstract class SlideReferenceListSupplier extends ElementBase
	{
	}

	private SlideReference.SlideReferenceSupplier slideReferenceSupplier;

	private SlideReference.SlideReferenceListener slideReferenceListener;

	private final static NameIndex childTags = new NameIndex(new String[] { "sld" });

}
