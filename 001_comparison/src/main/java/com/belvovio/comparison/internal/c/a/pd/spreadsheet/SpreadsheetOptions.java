/*
 * Spreadsheet export settings: whether formulas are kept, whether headers are included, and the
 * target format; the constructor sets false, false and XLSX.
 */
package com.belvovio.comparison.internal.c.a.pd.spreadsheet;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

public final class SpreadsheetOptions extends ValueBase 
{
	private boolean keepFormulas;
	private boolean includeHeaders;
	private SpreadsheetFormat format;

	/**
	 * Enumerates the available formats for spreadsheets.
	 */
	public enum SpreadsheetFormat
	{
		/**
		 * XML Spreadsheet 2003 format
		 */
		XMLSpreadSheet2003(0),

		XLSX(1),

		CSV(2),

		XLSM(3),

		ODS(4);

		/**
		 * A numeric code for each format, 0 to 4 in declaration order.
		 */
		private final int intValue;

		SpreadsheetFormat(int value)
		{
			intValue = value;
		}
	}

	public final void setKeepFormulas(boolean value)
	{
		keepFormulas = value;
	}

	public final void setIncludeHeaders(boolean value)
	{
		includeHeaders = value;
	}

	public final void setFormat(SpreadsheetFormat value)
	{
		format = value;
	}

	public SpreadsheetOptions()
	{
		setKeepFormulas(false);
		setIncludeHeaders(false);
		setFormat(SpreadsheetFormat.XLSX);
	}
}
