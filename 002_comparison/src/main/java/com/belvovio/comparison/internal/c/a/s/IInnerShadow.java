/*
 * Mutable inner shadow settings: a double blur radius and distance, a float direction, and a
 * shadow color format.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IInnerShadow
{

	public abstract double getBlurRadius();

	public abstract void setBlurRadius(double blurRadius);

	public abstract float getDirection();

	public abstract void setDirection(float direction);

	public abstract double getDistance();

	public abstract void setDistance(double distance);

	public abstract IColorFormat getShadowColor();
}
