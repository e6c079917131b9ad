/*
 * Models a PDF FitH destination, which fits the page width to the window and takes a single top
 * coordinate for the vertical position. The public constructor builds the array from a page; the
 * package constructor wraps an existing array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitHorizontalArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.logging.Logger;

public final class FitHorizontal extends PdfDestination
{
	private static final Logger logger = Log.getLogger(FitHorizontal.class.getName());

	/**
	 * Reads position 2, the entry after the page and the type name.
	 */
	public double getValue()
	{
		return getArgument(2);
	}

	public FitHorizontal(Page page, double top)
	{
		super(new FitHorizontalArray(page.getPageObject(), new PdfNumber(top)), page);
	}

	FitHorizontal(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitH {1}", new Object[] { getPageIndex(), getValue() });
	}
}
