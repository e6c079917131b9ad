package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a module that contains VBA code.</p>
*/
public interface IVbaModule
{

    /** 
     <p>Gets VBA module name.</p>
    */
    String getName();



    /** 
     <p>Gets module source code in VBA.</p>
    */
    String getSourceCode();

    /** 
     <p>Sets module source code in VBA.</p>
    */
    void setSourceCode(String value);


}
