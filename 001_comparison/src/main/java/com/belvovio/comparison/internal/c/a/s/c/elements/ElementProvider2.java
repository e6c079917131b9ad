/*
 * Supplies an AxisDataSource through its single resolveElement method.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ElementProvider2
{
	AxisDataSource resolveElement();
}
