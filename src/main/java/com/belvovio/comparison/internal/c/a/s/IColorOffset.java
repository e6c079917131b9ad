package com.belvovio.comparison.internal.c.a.s;

/**
 * Three read-write float components, named only by their positions zero to two.
 */
public interface IColorOffset
{
	float getValue0();
	void setValue0(float value);

	float getValue1();
	void setValue1(float value);

	float getValue2();
	void setValue2(float value);
}
