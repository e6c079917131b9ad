/*
 * Models a PDF FitV destination, which fits the page height to the window and takes a single left
 * coordinate for the horizontal position. The public constructor builds the array from a page; the
 * package constructor wraps an existing array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitVerticalArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.logging.Logger;

public final class FitVertical extends PdfDestination
{
	private static final Logger logger = Log.getLogger(FitVertical.class.getName());

	/**
	 * Reads position 2, the entry after the page and the type name.
	 */
	public double getValue()
	{
		return getArgument(2);
	}

	public FitVertical(Page page, double left)
	{
		super(new FitVerticalArray(page.getPageObject(), new PdfNumber(left)), page);
	}

	FitVertical(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitV {1}", new Object[] { getPageIndex(), getValue() });
	}
}
