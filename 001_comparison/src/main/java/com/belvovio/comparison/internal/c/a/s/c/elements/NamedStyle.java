/*
 * Models a named style element with a style:name attribute, an optional style:display-name
 * attribute and any number of placeholder children. The placeholders are kept as
 * PresentationObjectElement items in document order. Reading parses the attributes first and then
 * the children. Writing emits the attributes and then each placeholder under the 'presentation'
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

import java.util.Iterator;

public class NamedStyle extends OdfElementBase
{
	private String styleName;
	private String displayName;
	private ItemList<PresentationObjectElement> placeholders;
	/**
	 * One table serves both passes: indexes 0 and 1 are attribute names, and index 2 is the child
	 * element name.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("style:name", "style:display-name", "placeholder");

	public NamedStyle(XmlReader reader)
	{
		this.initPlaceholders();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NamedStyle.ATTR_NAMES.indexOf(name))
				{
					case 0:
						NamedStyle.this.styleName = value;
						return true;

					case 1:
						NamedStyle.this.displayName = value;
						return true;
				}

				return false;
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Only index 2 is accepted here, so a child whose name matches an attribute entry
				// is reported as unhandled.
				switch (NamedStyle.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 2:
						PresentationObjectElement element = new PresentationObjectElement(reader);
						NamedStyle.this.placeholders.addItem(element);
						return true;
				}

				return false;
			}
		});
	}

	public NamedStyle()
	{
		this.initPlaceholders();
	}

	private void initPlaceholders()
	{
		// Both constructors call this, so the list is never null when writeTo iterates it.
		this.placeholders = new ItemList();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("style:name", this.styleName);

		if (this.displayName != null)
		{
			writer.writeAttribute("style:display-name", this.displayName);
		}

		Iterator i = this.placeholders.getEnumerator();

		try
		{
			while (i.hasNext())
			{
				PresentationObjectElement presObject = (PresentationObjectElement)i.next();
				presObject.writeTo("presentation", writer, "placeholder");
			}
		}
		finally
		{
			// The enumerator is disposed when it is Disposable, even if writing a placeholder
			// throws.
			if (TypeChecks.isInstanceOf(i, Disposable.class))
				((Disposable)i).dispose();
		}

		writer.writeEndElement();
	}

	public final String getStyleName()
	{
		return this.styleName;
	}
}
