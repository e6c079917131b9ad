package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering.paragraphs;

import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.ObjectComparer;

/** 
 Used for comparing areas by obtaining more correct reading order of text paragraphs.
*/
class ComparerAdapter extends ObjectComparer
{

	ComparerBase base;

	public int compareItems(Paragraph item1, Paragraph item2)
	{
		return base.compareItems(item1, item2);
	}

	@Override
	public int compare(Object x, Object y)
	{
		// Both arguments must be Paragraph instances; anything else fails the cast with
		// ClassCastException.
		return compareItems((Paragraph)x, (Paragraph)y);
	}
}
