/*
 * Glow settings: a mutable double radius and a color format object.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGlow
{

	public abstract double getRadius();

	public abstract void setRadius(double radius);

	public abstract IColorFormat getColor();
}
