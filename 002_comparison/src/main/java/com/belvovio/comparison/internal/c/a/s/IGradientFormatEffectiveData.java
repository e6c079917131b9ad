/*
 * Read-only gradient view mirroring IGradientFormat, with linear scaling given as a boolean and
 * stops given as effective-data items.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGradientFormatEffectiveData
	extends IFillParamSource
{

	public abstract int getTileFlip();

	public abstract int getGradientDirection();

	public abstract float getLinearGradientAngle();

	public abstract boolean getLinearGradientScaled();

	public abstract byte getGradientShape();

	public abstract IGradientStopCollectionEffectiveData getGradientStops();


}
