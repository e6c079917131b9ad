/*
 * Transition value holding one int direction code with a getter and a setter.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface ILeftRightDirectionTransition
	extends ITransitionValueBase
{

	public abstract int getDirection();

	public abstract void setDirection(int direction);
}
