/*
 * Reads a data-provider element, meaning its provider attribute and an ordered list of binary and
 * clear children, and writes it back in that same order. Each child is kept as a NamedObject
 * tagged with its child name. One NameIndex serves both directions: index 0 is the attribute, and
 * indices 1 and 2 choose the child type when reading and the writer when writing. Children it does
 * not recognise are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.XmlReader;

import java.util.Iterator;

public class DataProvider extends OdfElementBase
{
	private String provider;
	/**
	 * Children are kept in document order. The NamedObject id decides which cast and which writer
	 * writeElement uses for each one.
	 */
	private ItemList<NamedObject> items;

	public DataProvider(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						DataProvider.this.provider = value;
						return true;
				}

				return false;
			}

		});
		if (reader.isEmptyElement())
		{
			return;
		}
		else
		{
			String name = reader.getLocalName();
			// Set when a child reader already moved past its element, so no further read is needed.
			boolean forward = false;

			// A new node is read only when the previous child has not already left the reader on
			// the next node. The loop ends at the end tag whose name matches the starting
			// element's name.
			while (forward && !reader.isEof() || reader.read())
			{
				// 15: end element node
				if (reader.getNodeType() == 15)
				{
					if (StringUtil.areEqual(reader.getLocalName(), name))
					{
						break;
					}
				}

				forward = false;
				// 1: element node
				if (reader.getNodeType() != 1)
				{
					continue;
				}

				// Child names are looked up in the same index as the attribute, so "binary" is 1
				// and "clear" is 2. Anything else is skipped whole, including a child named
				// "provider", which maps to 0.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						PlainElement9 binary = new PlainElement9(reader);
						this.items.addItem(new NamedObject("binary", binary));
						forward = true;
						break;
					case 2:
						GeoQueryElement clear = new GeoQueryElement(reader);
						this.items.addItem(new NamedObject("clear", clear));
						break;
					default:
						reader.skip();
						forward = true;
						break;
				}
			}

		}
	}

	public DataProvider()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.items = new ItemList();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("provider", this.provider);
		Iterator ie = this.items.getIterator();

		try
		{
			while (ie.hasNext())
			{
				NamedObject item = (NamedObject) ie.next();
				// The stored id chooses the writer, so an item whose id is neither "binary" nor
				// "clear" produces no output.
				switch (ATTRIBUTE_NAMES.indexOf(item.getId()))
				{
					case 1:
						((PlainElement9) item.getValue()).writeElement("cx", writer, item.getId());
						break;
					case 2:
						((GeoQueryElement) item.getValue()).write("cx", writer, item.getId());
				}
			}
		}
		finally
		{
			// This runs even when a child writer throws, and disposes the iterator only if
			// getIterator returned a Disposable one.
			if (TypeChecks.isInstance(ie, Disposable.class))
			{
				((Disposable) ie).dispose();
			}

		}

		writer.writeEndElement();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("provider", "binary", "clear");
}
