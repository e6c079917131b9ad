package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents string chart value.</p>
*/
public interface IStringChartValue extends IMultipleCellChartValue {
    /** 
     <p>Gets the value as literal string.</p>
    */
    String getAsLiteralString();


    /** 
     <p>Sets the value as literal string.</p>
    */
    void setAsLiteralString(String value);


    /** 
     <p>Converts <c>IStringChartValue</c> to string.</p>
    */
    @Override
    String toString();


    /** 
     <p>Gets the multiple string cells address in workbook as string.</p>
    */
    String getCellsAddressInWorkbook();


}
