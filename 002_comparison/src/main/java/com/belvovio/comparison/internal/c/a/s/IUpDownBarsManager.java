package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents Up/Down bars manager.</p>
*/
public interface IUpDownBarsManager {
    /** 
     <p>Gets <c>IFormat</c> of the up bars.</p>
    */
    IFormat getUpBarsFormat();


    /** 
     <p>Gets <c>IFormat</c> of the down bars.</p>
    */
    IFormat getDownBarsFormat();


    /** 
     <p>Gets a value indicating whether the chart contains Up / Down bars.</p>
    */
    boolean hasUpDownBars();

    /** 
     <p>Sets a value indicating whether the chart contains Up / Down bars.</p>
    */
    void setUpDownBars(boolean value);


    /** 
     <p>Gets the gap width of up/down bars.</p>
    */
    int getGapWidth();

    /** 
     <p>Sets the gap width of up/down bars.</p>
    */
    void setGapWidth(int value);


}
