package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the table format</p>
*/
public interface ITableFormat {

    /** 
     <p>Gets the fill format of the table.</p>
    */
    IFillFormat getFillFormat();

    /** 
     <p>Gets the effective properties of the table format.</p>
    */
    ITableFormatEffectiveData getEffective();

}
