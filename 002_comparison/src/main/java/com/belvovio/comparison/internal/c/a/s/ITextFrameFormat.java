package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the format of a text frame.</p>
*/
public interface ITextFrameFormat {
    /** 
     <p>Gets the text style.</p>
    */
    ITextStyle getTextStyle();


    /** 
     <p>Gets the left margin of a shape.</p>
    */
    double getMarginLeft();

    /** 
     <p>Sets the left margin of a shape.</p>
    */
    void setMarginLeft(double value);


    /** 
     <p>Gets the right margin of a shape.</p>
    */
    double getMarginRight();

    /** 
     <p>Sets the right margin of a shape.</p>
    */
    void setMarginRight(double value);


    /** 
     <p>Gets the top margin of a shape.</p>
    */
    double getMarginTop();

    /** 
     <p>Sets the top margin of a shape.</p>
    */
    void setMarginTop(double value);


    /** 
     <p>Gets the bottom margin of a shape.</p>
    */
    double getMarginBottom();

    /** 
     <p>Sets the bottom margin of a shape.</p>
    */
    void setMarginBottom(double value);


    /** 
     <p>Gets a value determining whether this text will be wrapped to the size of the shape.</p>
    */
    byte getWrapText();

    /** 
     <p>Sets a value determining whether this text will be wrapped to the size of the shape.</p>
    */
    void setWrapText(byte value);


    /** 
     <p>Gets the vertical anchoring of a text frame.</p>
    */
    byte getAnchoringType();

    /** 
     <p>Sets the vertical anchoring of a text frame.</p>
    */
    void setAnchoringType(byte value);


    /** 
     <p>Gets a value determining whether text in frame is centered.</p>
    */
    byte getCenterText();

    /** 
     <p>Sets a value determining whether text in frame is centered.</p>
    */
    void setCenterText(byte value);


    /** 
     <p>Gets a vertical text type.</p>
    */
    byte getTextVerticalType();

    /** 
     <p>Sets a vertical text type.</p>
    */
    void setTextVerticalType(byte value);


    /** 
     <p>Gets the autofit type of the text frame.</p>
    */
    byte getAutofitType();

    /** 
     <p>Sets the autofit type of the text frame.</p>
    */
    void setAutofitType(byte value);


    /** 
     <p>Gets a number of columns of text in the shape.</p>
    */
    int getColumnCount();


    /** 
     <p>Gets a spacing between columns of text in the shape.</p>
    */
    double getColumnSpacing();


    /** 
     <p>Gets a rotation angle for shape text.</p>
    */
    float getRotationAngle();

    /**
     * Sets the rotation angle for the shape text, the counterpart of getRotationAngle. Most other
     * settings in this interface take byte codes, but the angle is a float. The effective value
     * read through getEffective is a separate object from these directly set properties.
     */
    void setRotationAngle(float value);

    /** 
     <p>Gets the effective properties of the text frame format.</p>
    */
    ITextFrameFormatEffectiveData getEffective();

}
