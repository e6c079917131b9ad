package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents options for handling chart workbooks.</p>
*/
public interface ISpreadsheetOptions {
    /** 
     <p>If true, recovers the chart workbook from the chart cache.</p>
    */
    boolean getRecoverWorkbookFromChartCache();
}
