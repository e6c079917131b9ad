/*
 * Read-only resolved blur radius and grow flag.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBlurEffectiveData
{
	double getRadius();

	boolean getGrow();
}
