/*
 * Keeps an ordered list of cat children. Reading appends each one as a TypedPriority in document
 * order, and writing emits them in the same order under the "dgm" prefix inside the element name
 * the caller gives. Both constructors create the list first, so it is never null, and with no
 * children the element is written empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DiagramCategories extends OdfElementBase
{
	private ItemList<TypedPriority> categories;
	private static final NameIndex categoryKeys = new NameIndex("cat");
	public DiagramCategories(XmlReader reader)
	{
		resetCategories();
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (categoryKeys.indexOf(reader.getLocalName()))
				{
					case 0:
						TypedPriority category = new TypedPriority(reader);
						categories.addItem(category);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public DiagramCategories()
	{
		resetCategories();
	}

	/**
	 * Must run before parseChildren, because the handler appends into this list.
	 */
	private void resetCategories()
	{
		categories = new ItemList<TypedPriority>();
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		Iterator<TypedPriority> categoryIterator = categories.iterator();
		try
		{
			while (categoryIterator.hasNext())
			{
				TypedPriority category = categoryIterator.next();
				category.writeElement("dgm", writer, "cat");
			}
		}
		finally
		{
			// Runs even if writing a child throws, so an iterator that is Disposable is always
			// released.
			if (TypeChecks.isInstance(categoryIterator, Disposable.class))
			{
				((Disposable)categoryIterator).dispose();
			}

		}

		writer.writeEndElement();
	}
}
