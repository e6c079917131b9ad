/*
 * One gradient stop: a mutable float position and its color format.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents gradient stop.
* 
*/
public abstract interface IGradientStop
{

	public abstract float getPosition();

	public abstract void setPosition(float position);

	public abstract IColorFormat getColor();
}
