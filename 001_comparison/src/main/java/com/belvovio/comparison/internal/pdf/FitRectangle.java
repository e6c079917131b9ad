/*
 * Models a PDF FitR destination, which zooms so that a rectangle on the page fills the window. The
 * four coordinates are stored after the page and the type name, and the package constructor wraps
 * an array that already exists.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.destination.FitRectangleArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.logging.Logger;

public final class FitRectangle extends PdfDestination
{
	private static final Logger logger = Log.getLogger(FitRectangle.class.getName());

	public double getLeft()
	{
		return getArgument(2);
	}

	public double getBottom()
	{
		return getArgument(3);
	}

	public double getRight()
	{
		return getArgument(4);
	}

	public double getTop()
	{
		return getArgument(5);
	}

	public FitRectangle(Page page, double left, double top, double right, double bottom)
	{
		// The parameters arrive as left, top, right, bottom but are stored in the standard FitR
		// order left, bottom, right, top. That is why getLeft, getBottom, getRight and getTop read
		// positions 2, 3, 4 and 5.
		super(new FitRectangleArray(page.getPageObject(), new PdfNumber(left), new PdfNumber(bottom), new PdfNumber(right), new PdfNumber(top)), page);
	}

	FitRectangle(ArrayObject idSource)
	{
		super(idSource);
	}

	@Override
	public String toString()
	{
		return StringFormatter.format(idSource, "{0} FitR {1} {2} {3} {4}", new Object[] { getPageIndex(), getLeft(), getBottom(), getRight(), getTop() });
	}
}
