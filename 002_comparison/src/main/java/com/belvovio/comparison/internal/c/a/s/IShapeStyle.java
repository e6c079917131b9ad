package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents shape style. The class helps manage shape style properties.</p>
*/
public interface IShapeStyle 
{

    /** 
     <p>Gets the color of line.</p>
    */
    IColorFormat getLineColor();


    /** 
     <p>Gets line style index.</p>
    */
    int getLineStyleIndex();

    /** 
     <p>Sets line style index.</p>
    */
    void setLineStyleIndex(int value);

    /** 
     <p>Gets the color of fill.</p>
    */
    IColorFormat getFillColor();

    /** 
     <p>Gets fill style index.</p>
    */
    short getFillStyleIndex();

    /** 
     <p>Sets fill style index.</p>
    */
    void setFillStyleIndex(short value);

    /** 
     <p>Gets the color of effects.</p>
    */
    IColorFormat getEffectColor();

    /** 
     <p>Gets effects style index.</p>
    */
    long getEffectStyleIndex();

    /** 
     <p>Sets effects style index.</p>
    */
    void setEffectStyleIndex(long value);
    
    /** 
     <p>Gets the color of font.</p>
    */
    IColorFormat getFontColor();


    /** 
     <p>Gets font collection index.</p>
    */
    byte getFontCollectionIndex();

    /** 
     <p>Sets font collection index.</p>
    */
    void setFontCollectionIndex(byte value);
}
