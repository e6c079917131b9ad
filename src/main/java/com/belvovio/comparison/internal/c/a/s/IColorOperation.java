package com.belvovio.comparison.internal.c.a.s;

/**
 * A color operation given as a type code paired with one float parameter.
 */
public interface IColorOperation
{
	int getOperationType();

	float getParameter();
}
