package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a chart value which is a string object or double.</p>
*/
public interface IStringOrDoubleChartValue extends ISingleCellChartValue {
    /** 
     <p>Sets a value of a literal string.</p>
    */
    void setAsLiteralString(String value);


    /** 
     <p>Gets a value of a literal number.</p>
    */
    double getAsLiteralDouble();

    /** 
     <p>Sets a value of a literal number.</p>
    */
    void setAsLiteralDouble(double value);


    /** 
     <p>Converts the value to double.</p>
    */
    double toDouble();


}
