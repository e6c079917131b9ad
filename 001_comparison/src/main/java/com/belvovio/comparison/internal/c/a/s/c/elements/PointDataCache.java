/*
 * Reads and writes a cached series of data points: an optional point count, any number of pt
 * entries and an optional extension list. The reading constructor first runs the no-argument
 * constructor, then stores each child by its local name. writeElement writes them back under the c
 * prefix in the order count, points, extension list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public final class PointDataCache extends OdfElementBase
{
	private LongValue ptCount;
	/**
	 * Created at declaration, so the list exists for both constructors and for getPoints, even
	 * when nothing was read.
	 */
	private ItemList<DataPoint2> points = new ItemList<DataPoint2>();
	private ExtensionListElement extLst;
	private final static NameIndex childNames = new NameIndex("ptCount", "pt", "extLst");

	public PointDataCache(final XmlReader reader)
	{
		this();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						ptCount = new LongValue(reader);
						return true;
					case 1:
						DataPoint2 point = new DataPoint2(reader);
						// Each pt child is appended; repeated points are all kept, unlike ptCount
						// and extLst, where a later child replaces an earlier one.
						points.addItem(point);
						return true;
					case 2:
						extLst = new ExtensionListElement(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public PointDataCache()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if (ptCount != null)
		{
			ptCount.writeElement("c", writer, "ptCount");
		}
		Iterator<DataPoint2> iterator = points.iterate();
		try
		{
			while (iterator.hasNext())
			{
				DataPoint2 point = iterator.next();
				point.writeElement("c", writer, "pt");
			}
		}
		finally
		{
			// Disposes the iterator in finally when it implements Disposable, even if writing a
			// point throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		if (extLst != null)
		{
			extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Returns the points gathered while reading, as an array built by ItemList.toArray.
	 */
	public final DataPoint2[] getPoints()
	{
		return points.toArray(new DataPoint2[0]);
	}
}
