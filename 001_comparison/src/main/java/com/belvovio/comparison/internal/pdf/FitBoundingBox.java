/*
 * Models a PDF FitB destination, which shows a page scaled so the bounding box of its content fits
 * the window. It is built either from a page or from an existing destination array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitBoundingBoxArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public final class FitBoundingBox extends PdfDestination
{
	public FitBoundingBox(Page page)
	{
		super(new FitBoundingBoxArray(page.getPageObject()), page);
	}

	FitBoundingBox(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitB", new Object[] { getPageIndex() });
	}
}
