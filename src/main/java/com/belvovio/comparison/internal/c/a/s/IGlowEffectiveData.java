/*
 * Read-only glow view that exposes only the double radius, not a color.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGlowEffectiveData
{
	
	public abstract double getRadius();

}
