package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Dimension2D;

/** 
 <p>Represents the size of the slides.</p>
*/

public interface ISlideSize {
    /** 
     <p>Gets the size of the slides.</p>
    */
    Dimension2D getSize();

    /** 
     <p>Gets the type of the slide size.</p>
    */
    int getType();

    /** 
     <p>Sets the size of the slides.</p>
    */
    void setSize(int width, int height);

    /** 
     <p>Sets the size of the slides with the given type.</p>
    */
    void setSize(float width, float height, int slideSize);


    /** 
     <p>Gets a value which determines the slide orientation (portrait/landscape).</p>
    */
    int getOrientation();

    /** 
     <p>Sets a value which determines the slide orientation (portrait/landscape).</p>
    */
    void setOrientation(int value);
}
