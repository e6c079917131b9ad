/*
 * Mutable gradient settings: tile flip, direction, linear angle, linear scaling, shape and stops.
 * Each scalar has a getter and a setter, while the stops are reached through getGradientStops and
 * are edited there.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents gradient format.
* 
*/
public abstract interface IGradientFormat
	extends IFillParamSource
{

	public abstract int getTileFlip();

	public abstract void setTileFlip(int tileFlip);

	public abstract int getGradientDirection();

	public abstract void setGradientDirection(int direction);

	public abstract float getLinearGradientAngle();

	public abstract void setLinearGradientAngle(float angle);

	/**
	 * Linear scaling is a byte here, but IGradientFormatEffectiveData reports it as a boolean.
	 */
	public abstract byte getLinearGradientScaled();

	public abstract void setLinearGradientScaled(byte scaled);

	public abstract byte getGradientShape();

	public abstract void setGradientShape(byte shape);

	public abstract IGradientStopCollection getGradientStops();

}
