/*
 * Base for paragraph comparers: compareItems orders two Paragraphs by passing their Appearance
 * boxes to a ReadingOrderComparator's compareBoxes.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering.paragraphs;

import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering.ReadingOrderComparator;

public abstract class ComparerBase
{
	private ReadingOrderComparator comparer;

	final int compareItems(Paragraph item1, Paragraph item2)
	{
		return comparer.compareBoxes(item1.getAppearance(), item2.getAppearance());
	}
}
