/*
 * Collects a repeating list of secondPiePt children, each parsed as a LongValue, and writes them
 * back under the "c" prefix inside the given element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class SecondPieElement extends OdfElementBase
{
	private ItemList<LongValue> secondPiePoints;

	private static final NameIndex NAMES = new NameIndex("secondPiePt"); //$NON-NLS-1$

	public SecondPieElement(final XmlReader reader)
	{
		initFields();

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						LongValue item = new LongValue(reader);
						secondPiePoints.addItem(item);
					}
						// Returning true marks the child as consumed; any other child name falls
						// to default and is left to parseChildren.
						return true;
					default:
						return false;
				}
			}
		});
	}

	public SecondPieElement()
	{
		initFields();
	}

	private void initFields()
	{
		// Both constructors create the list before it is used, so a fresh instance with zero
		// points can be written and yields an empty element.
		secondPiePoints = new ItemList<LongValue>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		Iterator<LongValue> secondPiePointsIterator = secondPiePoints.itemIterator();
		try
		{
			while (secondPiePointsIterator.hasNext())
			{
				secondPiePointsIterator.next().writeElement("c", writer, "secondPiePt"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			// Disposing in finally releases a Disposable iterator even when writing a point
			// throws.
			if (TypeChecks.isInstanceOf(secondPiePointsIterator, Disposable.class))
			{
				((Disposable) secondPiePointsIterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Each call appends a new empty LongValue, with no limit or duplicate check.
	 */
	public final LongValue addSecondPiePt()
	{
		LongValue item = new LongValue();
		secondPiePoints.addItem(item);
		return item;
	}

	public final LongValue[] getSecondPiePts()
	{
		return secondPiePoints.toArray(new LongValue[0]);
	}
}
