package com.belvovio.comparison.internal.pdf;

/**
 * Represents options for saving into a spreadsheet.
 * 
 */
public class SpreadsheetOptions extends ExportOptions
{

	/**
     * Enumerates spreadsheet formats.
     * 
     */
    public enum SpreadsheetFormat
    {
        /**
         * Microsoft Excel 2003 XML SpreadSheet (*.xml)
         * 
         */
        XMLSpreadSheet2003(0),

        /**
         * Excel OOXML format (.xlsx)
         * 
         */
        XLSX(1),

        /**
         * Comma separated values (.csv)
         * 
         */
        CSV(2),

        /**
         * Excel Macro enabled XLSM format (*.xlsm)
         * 
         */
        XLSM(3),

        /**
         * Open office format (.ods).
         * 
         */
        ODS(4);

		private final int code;

		private SpreadsheetFormat(int code)
		{
			this.code = code;
		}
    }
	/**
	 * No password by default.
	 */
	String password = null;
	private boolean includeFormulas;
	private boolean includeValues;
	private boolean includeComments;
	/**
	 * XLSX is the default format.
	 */
	private SpreadsheetFormat format = SpreadsheetFormat.XLSX;

	/**
     * Creates instance of spreadsheet options
     * 
     */
    public SpreadsheetOptions()
    {
        // The save format is Excel whichever SpreadsheetFormat is chosen, including CSV and ODS.
        this.saveFormat = SaveFormat.Excel;
        this.includeFormulas = false;
        this.includeValues = false;
        this.includeComments = false;
    }
    
    public boolean getIncludeFormulas()
    {
        return this.includeFormulas;
    }

    public boolean getIncludeValues()
    {
        return this.includeValues;
    }
    
    public boolean getIncludeComments()
    {
        return this.includeComments;
    }
    
    public SpreadsheetFormat getFormat()
    {
        return this.format;
    }
}
