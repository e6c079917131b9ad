/*
 * Collects protectedRange child elements into a list and writes them back inside one wrapper
 * element. The reading constructor has no attributes to parse: it creates the list and then parses
 * the children, building a ProtectedRange for each matching child. Output keeps the stored order
 * and uses the "ssml" prefix for every item, whatever prefix is passed for the wrapper.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.documents.common.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class ProtectedRangesElement extends OdfElementBase
{
	public ProtectedRangesElement(XmlReader reader)
	{
		initItems();
		parseChildren(reader, new ElementHandler() {
			@Override
			public  boolean handleElement(XmlReader childReader)
			{
				// attributeNames holds only one name, so any other child returns false and is left
				// to parseChildren.
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0: // protectedRange
						ProtectedRange range = new ProtectedRange(reader);
						ProtectedRangesElement.this.ranges.addItem(range);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ProtectedRangesElement()
	{
		initItems();
	}
	
	private void initItems()
	{
		ranges = new ItemList<ProtectedRange>();
	}

	private ItemList<ProtectedRange> ranges;
	private static final NameIndex attributeNames = new NameIndex("protectedRange");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		{
			Iterator<ProtectedRange> iterator = this.ranges.createIterator();
			try
			{
				while (iterator.hasNext()) 
				{
					ProtectedRange item = iterator.next();
					item.writeElement("ssml", writer, "protectedRange");
				}
			} finally{
				// Disposing in finally releases an iterator that implements Disposable even if an
				// item fails to write.
				if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		writer.writeEndElement();
	}
}
