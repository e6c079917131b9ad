package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.internal.globalization.InvariantCulture;

/** 
 Encapsulates Spreadsheet Options.
*/
public class SpreadsheetOptions implements ISpreadsheetOptions
{
	/**
	 * This class has no setter for it, so it keeps its false default.
	 */
	private boolean recoverWorkbookFromChartCache = false;

	/** 
	 Gets whether workbook data is recovered from the chart data cache.
	 
	 @return whether workbook data is recovered from the chart data cache
	 
	 Default is <see langword="false" />.
	*/
	@Override
	public final boolean getRecoverWorkbookFromChartCache()
	{
		return recoverWorkbookFromChartCache;
	}

	/**
	 * The culture is fixed and cannot be changed through this class.
	 */
	private InvariantCulture culture = new InvariantCulture("en-US");

	InvariantCulture getCulture()
	{
		return culture;
	}
}
