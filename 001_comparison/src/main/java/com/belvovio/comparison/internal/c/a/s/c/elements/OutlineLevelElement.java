/*
 * Models an outline-level element: an unsigned outline level taken from its attribute, plus a list
 * of index-source-style references read from its child elements. The reading constructor creates
 * the list before parsing so the child handler can append to it. writeContent then emits the level
 * and each reference in stored order under the "text" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.documents.common.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class OutlineLevelElement extends OdfElementBase
{
	public OutlineLevelElement(XmlReader reader)
	{
		initItems();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch(attributeNames.indexOf(name))
				{
					case 0: // outlineLevel
						outlineLevel = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public  boolean handleElement(XmlReader childReader)
			{
				// Child names are looked up in the same attributeNames index as the attributes, so
				// case 1 matches the second entry, index-source-style.
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 1: // index-source-style
						TextStyleReference2 style = new TextStyleReference2(reader);
						items.addItem(style);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public OutlineLevelElement()
	{
		initItems();
	}	

	/**
	 * Both constructors call this, so items is never null when the child handler or writeContent
	 * runs.
	 */
	private void initItems()
	{
		items = new ItemList<TextStyleReference2>();
	}

	private long outlineLevel;
	private ItemList<TextStyleReference2> items;
	private static final NameIndex attributeNames = new NameIndex("text:outline-level", "index-source-style");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("text:outline-level", ValueConverter.formatUInt32(this.outlineLevel));
		{
			Iterator<TextStyleReference2> iterator = this.items.createIterator();
			try
			{
				while (iterator.hasNext()) 
				{
					TextStyleReference2 child = iterator.next();
					child.writeContent("text", writer, "index-source-style");
				}
			} finally{
				// The finally block disposes the iterator when it implements Disposable, even if
				// writing a child throws.
				if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		writer.writeEndElement();
	}

}
