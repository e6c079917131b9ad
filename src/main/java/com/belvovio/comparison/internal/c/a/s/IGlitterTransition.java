/*
 * Transition value with two settable int codes, a direction and a pattern.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGlitterTransition
	extends ITransitionValueBase
{

	public abstract int getDirection();

	public abstract void setDirection(int direction);

	public abstract int getPattern();

	public abstract void setPattern(int pattern);
}
