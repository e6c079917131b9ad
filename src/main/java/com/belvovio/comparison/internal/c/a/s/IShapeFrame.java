package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Rectangle2D;

/** 
 <p>Represents shape frame: width, height, x and y of shape.</p>
*/
public interface IShapeFrame extends IGenericCloneable<IShapeFrame>
{
    /** 
     <p>Gets x of shape.</p>
    */
    float getX();


    /** 
     <p>Gets y of shape.</p>
    */
    float getY();


    /** 
     <p>Gets width of shape.</p>
    */
    float getWidth();


    /** 
     <p>Gets height of shape.</p>
    */
    float getHeight();


    /** 
     <p>Gets shape frame rotation angle.</p>
    */
    float getRotation();


    /** 
     <p>Gets the x coordinate of the rotation center.</p>
    */
    float getCenterX();


    /** 
     <p>Gets the y coordinate of the rotation center.</p>
    */
    float getCenterY();


    /** 
     <p>Gets the flip horizontal.</p>
    */
    byte getFlipH();


    /** 
     <p>Gets the flip vertical.</p>
    */
    byte getFlipV();


    /** 
     <p>Gets the rectangle.</p>
    */
    Rectangle2D.Float getRectangle();
}
