/*
 * Models a PDF FitBH destination, which fits the width of the page's bounding box to the window
 * and takes one extra number for the top edge. The public constructor builds a new array from the
 * page; the package constructor wraps an array that already exists.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitBoundingHorizontalArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.logging.Logger;

public final class FitBoundingHorizontal extends PdfDestination
{
	private static final Logger logger = Log.getLogger(FitBoundingHorizontal.class.getName());

	/**
	 * Position 2 comes after the page and the type name, so it holds the top coordinate.
	 */
	public double getValue()
	{
		return getArgument(2);
	}

	public FitBoundingHorizontal(Page page, double top)
	{
		super(new FitBoundingHorizontalArray(page.getPageObject(), new PdfNumber(top)), page);
	}

	FitBoundingHorizontal(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitBH {1}", new Object[] { getPageIndex(), getValue() });
	}
}
