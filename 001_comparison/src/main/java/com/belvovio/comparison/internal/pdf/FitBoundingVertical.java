/*
 * Models a PDF FitBV destination, which fits the height of the page's bounding box to the window
 * and takes one extra number for the left edge. The public constructor builds a new array from the
 * page; the package constructor wraps an array that already exists.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitBoundingVerticalArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.logging.Logger;

public final class FitBoundingVertical extends PdfDestination
{
	private static final Logger logger = Log.getLogger(FitBoundingVertical.class.getName());

	/**
	 * Position 2 comes after the page and the type name, so it holds the left coordinate.
	 */
	public double getValue()
	{
		return getArgument(2);
	}

	public FitBoundingVertical(Page page, double left)
	{
		super(new FitBoundingVerticalArray(page.getPageObject(), new PdfNumber(left)), page);
	}

	FitBoundingVertical(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitBV {1}", new Object[] { getPageIndex(), getValue() });
	}
}
