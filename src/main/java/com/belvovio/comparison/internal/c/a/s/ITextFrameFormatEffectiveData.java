package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the effective format of a text frame.</p>
*/
public interface ITextFrameFormatEffectiveData {
    /** 
     <p>Gets the left margin of a shape.</p>
    */
    double getMarginLeft();


    /** 
     <p>Gets the right margin of a shape.</p>
    */
    double getMarginRight();


    /** 
     <p>Gets the top margin of a shape.</p>
    */
    double getMarginTop();


    /** 
     <p>Gets the bottom margin of a shape.</p>
    */
    double getMarginBottom();


    /** 
     <p>Gets a value determining whether text in frame is centered.</p>
    */
    boolean getCenterText();


    /** 
     <p>Gets a vertical text type.</p>
    */
    byte getTextVerticalType();


    /** 
     <p>Gets the autofit type of the text frame.</p>
    */
    byte getAutofitType();


}
