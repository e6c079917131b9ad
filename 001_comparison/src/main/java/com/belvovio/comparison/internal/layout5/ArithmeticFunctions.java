/*
 * Static helpers that derive numeric values on a ComparisonElement and write them back through
 * setValue: a sum of amounts over its shapes, a rounded value that may be divided by the first
 * layout item, and a plain ratio. Each helper reads its inputs with getMeasure and stores the
 * result of copy() on the computed Measure.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Measure;
import java.util.Iterator;

class ArithmeticFunctions
{
	static Measure sumProducts(ComparisonElement element)
	{
		// The running total starts from the Measure built by decimalOf(0, 9) and is updated in
		// place through copyTo, so each shape's amount adds onto it; with no shapes the stored
		// total is that starting value.
		Measure total = Iterables.decimalOf(0, 9).copy();
		Iterator iterator = element.getShapes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each shape is cast to ChangeInfo, so a shape of any other type throws
				// ClassCastException.
				ChangeInfo change = (ChangeInfo) iterator.next();
				Measure.add(total, change.getMeasure(FieldTags.AMOUNT)).copyTo(total);
			}
		}
		finally
		{
			// The iterator is disposed only when it is a CloseableIterator, and this also runs
			// when the loop throws.
			if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}
		element.setValue(TypeTags.decimalTag107.getKey(), total.copy());
		return total;
	}

	static void computeRound(ComparisonElement element)
	{
		ComparisonNode node = element.getLayout().getItem(0);
		// With no first layout item, or when that item's value is not unequal to the Measure built
		// here, the raw measure is rounded by Iterables.round with 15; otherwise it is first
		// divided by the node's value.
		if ((node == null) || (!Measure.notEqual(node.getValue(), new Measure(StringDecoder.decode(new byte[] { -59})))))
		{
			element.setValue(TypeTags.doubleTag43.getKey(), Double.valueOf(Iterables.round(element.getMeasure(TypeTags.decimalTag52), 15)));
		}
		else
		{
			element.setValue(TypeTags.doubleTag43.getKey(), Double.valueOf(Iterables.round(Measure.divide(element.getMeasure(TypeTags.decimalTag52), node.getValue()), 15)));
		}
	}

	static void computeRatio(ComparisonElement element)
	{
		// The denominator is not checked here, so whatever Measure.divide returns for a zero
		// denominator is what gets stored.
		Measure numerator = element.getMeasure(TypeTags.decimalTag52);
		Measure denominator = element.getMeasure(TypeTags.decimalTag57);
		element.setValue(TypeTags.decimalTag64.getKey(), Measure.divide(numerator, denominator).copy());
	}
}
