/*
 * Keeps an ordered list of h children as HeaderEntry objects. Parsing appends them in document
 * order, addHeader appends blank ones in code, and writeElement writes them all back in list order
 * under the "v" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class HeaderList extends OdfElementBase
{
	private ItemList<HeaderEntry> headers;
	private static final NameIndex headerKeys = new NameIndex("h");
	public HeaderList(XmlReader reader)
	{
		resetHeaders();
		// resetHeaders has already run, so the list exists when this handler adds to it.
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (headerKeys.indexOf(reader.getLocalName()))
				{
					case 0:
						HeaderEntry header = new HeaderEntry(reader);
						headers.addItem(header);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public HeaderList()
	{
		resetHeaders();
	}

	private void resetHeaders()
	{
		headers = new ItemList<HeaderEntry>();
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		Iterator<HeaderEntry> headerIterator = headers.iterator();
		try
		{
			while (headerIterator.hasNext())
			{
				HeaderEntry writeHeader = headerIterator.next();
				writeHeader.writeElement("v", writer, "h");
			}
		}
		finally
		{
			// Sits in finally so that a Disposable iterator is released even when a child write
			// throws.
			if (TypeChecks.isInstance(headerIterator, Disposable.class))
			{
				((Disposable)headerIterator).dispose();
			}

		}

		writer.writeEndElement();
	}

	/**
	 * The new entry is already in the list when it is returned, so the caller fills it in place
	 * and it is written with the rest; each call adds one more entry.
	 */
	public final HeaderEntry addHeader()
	{
		HeaderEntry header = new HeaderEntry();
		headers.addItem(header);
		return header;
	}
}
