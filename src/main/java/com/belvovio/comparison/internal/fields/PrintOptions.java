/*
 * Holds print choices: how many leading columns to print and whether to repeat them on all pages,
 * plus flags for printing all sheet columns, notes and blank pages and for fitting the timescale
 * to the page end. With no constructor, every flag starts false and the count starts at zero until
 * a setter is called.
 */
package com.belvovio.comparison.internal.fields;

public class PrintOptions
{
    private int firstColumnsCount;
    private boolean printFirstColumnsCountOnAllPages;
    private boolean printAllSheetColumns;
    private boolean printNotes;
    private boolean printBlankPages;
    private boolean fitTimescaleToEndOfPage;

    public void setFirstColumnsCount(int firstColumnsCount)
    {
        this.firstColumnsCount = firstColumnsCount;
    }

    public void setPrintFirstColumnsCountOnAllPages(boolean printFirstColumnsCountOnAllPages)
    {
        this.printFirstColumnsCountOnAllPages = printFirstColumnsCountOnAllPages;
    }

    public void setPrintAllSheetColumns(boolean printAllSheetColumns)
    {
        this.printAllSheetColumns = printAllSheetColumns;
    }

    public void setPrintNotes(boolean printNotes)
    {
        this.printNotes = printNotes;
    }

    public void setPrintBlankPages(boolean printBlankPages)
    {
        this.printBlankPages = printBlankPages;
    }

    public void setFitTimescaleToEndOfPage(boolean fitTimescaleToEndOfPage)
    {
        this.fitTimescaleToEndOfPage = fitTimescaleToEndOfPage;
    }
}
