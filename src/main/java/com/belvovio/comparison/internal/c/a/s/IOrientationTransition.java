/*
 * Extends ITransitionValueBase with a direction held as a byte that can be read and written.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IOrientationTransition extends ITransitionValueBase
{
	byte getDirection();

	void setDirection(byte value);
}
