/*
 * Holds an ordered list of database-range children. The reading constructor appends one
 * DatabaseRange per matching child, and writeElement writes them back in the same order under the
 * table prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// A group of database ranges.
/// </summary>
public class DatabaseRanges extends OdfElementBase
{
	/**
	 * initDefaults creates this list empty in both constructors, so it is never null, and an
	 * element with no ranges writes only its start and end tags.
	 */
	private ItemList<DatabaseRange> ranges;

	private static final NameIndex childNames = new NameIndex("database-range");

	public DatabaseRanges(final XmlReader reader)
	{
		this.initDefaults();
		this.parseChildren(reader, new ElementHandler() { @Override
		public boolean handleElement(final XmlReader element) { switch (DatabaseRanges.childNames.indexOf(reader.getCurrentName())) { case 0:
			DatabaseRange range = new DatabaseRange(reader);
			ranges.addItem(range);
			return true;
		default:
			return false;
	} } });
	}

	public DatabaseRanges()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.ranges = new ItemList<DatabaseRange>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// The finally block disposes the iterator when it implements Disposable, so it is released
		// even if writing a child throws.
		Iterator iterator = this.ranges.itemIterator();
		try
		{
			while (iterator.hasNext())
			{
				((DatabaseRange)iterator.next()).writeElement("table", writer, "database-range");
			}
		}
		finally
		{
			if (iterator instanceof Disposable)
			{
				((Disposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
