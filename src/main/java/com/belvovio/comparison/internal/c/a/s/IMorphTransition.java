/*
 * Extends ITransitionValueBase with a readable and writable int morph type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMorphTransition extends ITransitionValueBase
{
	int getMorphType();

	void setMorphType(int value);
}
