/*
 * Models a PDF Fit destination, which scales the whole page to the window and takes no extra
 * numbers, so both public constructors pass an empty argument array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public final class FitDestination extends PdfDestination
{
	public FitDestination(Page page)
	{
		super(page, PdfDestinationType.Fit, new double[0]);
	}

	public FitDestination(int pageIndex)
	{
		super(pageIndex, PdfDestinationType.Fit, new double[0]);
	}

	FitDestination(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} Fit", new Object[] { getPageIndex() });
	}
}
