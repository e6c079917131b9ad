package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a chart value stored in a single cell.</p>
*/
public interface ISingleCellChartValue extends IBaseChartValue {
    /** 
     <p>Gets the single cell as <c>IChartDataCell</c> object.</p>
    */
    IChartDataCell getAsCell();

    /** 
     <p>Sets the single cell as <c>IChartDataCell</c> object.</p>
    */
    void setAsCell(IChartDataCell value);

}
