/*
 * Models a merge-cells element: an optional unsigned count attribute and a list of mergeCell child
 * elements. resetState in each constructor sets the count to its unset marker and creates an empty
 * list, so parsing can append children straight away. writeElement writes the count only when it
 * was set, then one "mergeCell" element per list entry in insertion order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.library.engine.collections.generic.ItemList;

import java.util.Iterator;

public class MergeCells extends ElementBase
{
	private long count;
	private ItemList<RefElement> mergeCells;
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		// "count" is the attribute at index 0 and "mergeCell" the child element name at index 1.
		ATTRIBUTE_NAMES = new NameIndex("count", "mergeCell");
	}
	
	public MergeCells(XmlReader reader)
	{
		resetState();
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						count = ElementBase.parseUnsignedLong(value);
						return true;
				}
				return false;
			}
		});
		parseChildren(reader, new ChildHandler() {
			
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 1: 
						RefElement refElement = new RefElement(reader);
						// Each mergeCell child is appended, so duplicates and document order are
						// both kept.
						mergeCells.addItem(refElement);
						return true;
				}
				return false;
			}
		});
	}
	
	public MergeCells()
	{
		resetState();
	}
	
	private void resetState()
	{
		// unsigned 32-bit maximum marks the count as unset
		count = 0xFFFFFFFFL;
		// The list must exist before parsing, since the child handler adds to it without a null
		// check.
		mergeCells = new ItemList<>();
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// The count is omitted when its low 32 bits equal the 0xFFFFFFFF marker, for instance
		// after the parameterless constructor.
		if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("count", ValueConverter.formatLong(count));
		}
		Iterator iterator = mergeCells.getItemsIterator();
		try
		{
			while (iterator.hasNext())
			{
				((RefElement) iterator.next()).writeElement("ssml", writer, "mergeCell");
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements Disposable, so the
			// release also happens if writing a child throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public final RefElement[] getMergeCells()
	{
		// The returned array is a new array built from the list, so an empty list gives a
		// zero-length array.
		return this.mergeCells.toArray(new RefElement[0]);
	}
}
