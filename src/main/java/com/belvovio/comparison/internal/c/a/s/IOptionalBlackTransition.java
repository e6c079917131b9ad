/*
 * Extends ITransitionValueBase with a from-black flag that can be read and written.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IOptionalBlackTransition extends ITransitionValueBase
{
	boolean getFromBlack();

	void setFromBlack(boolean value);
}
