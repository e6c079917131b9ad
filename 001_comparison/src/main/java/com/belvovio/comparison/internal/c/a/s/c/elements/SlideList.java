/*
 * Collects "sld" child elements as RelationshipRef2 entries and writes each back as a "p"-prefixed
 * sld child of the wrapper element. Other child names are reported as not handled. addSlide
 * appends a blank entry for code that builds the list rather than reading it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SlideList extends OdfElementBase
{
	private ItemList<RelationshipRef2> slides;

	private static final NameIndex sldNames = new NameIndex("sld");

	public SlideList(XmlReader reader)
	{
		// Created before parsing because the handler adds to it.
		initSlides();

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				switch (sldNames.indexOf(reader.getLocalName()))
				{
					case 0:
						RelationshipRef2 slide = new RelationshipRef2(reader);
						slides.addItem(slide);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public SlideList()
	{
		initSlides();
	}

	private void initSlides()
	{
		slides = new ItemList<RelationshipRef2>();
	}

	@Override
	public void writeXml(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		Iterator iterator = slides.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				((RelationshipRef2) iterator.next()).writeXml("p", writer, "sld");
			}
		}
		finally
		{
			// Disposes the iterator even when an entry's writeXml throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Returns the new entry so the caller can fill it in; it is already in the list and will be
	 * written.
	 */
	public final RelationshipRef2 addSlide()
	{		
		RelationshipRef2 slide = new RelationshipRef2();
		slides.addItem(slide);

		return slide;
	}

	public final RelationshipRef2[] getSlidesArray()
	{
		return slides.toArray(new RelationshipRef2[0]);
	}
}
