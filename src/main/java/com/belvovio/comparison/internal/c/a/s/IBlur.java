/*
 * Image transform with a blur radius and a grow flag, both read-only.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBlur extends IImageTransformOperation
{
	double getRadius();

	boolean getGrow();
}
