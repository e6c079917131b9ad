/*
 * A transition value that adds a morph type to the inherited transition type; two values are equal
 * only when both fields match.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.utils.TypeChecks;

public class MorphTransition extends TransitionValueBase implements IMorphTransition
{
	private int morphType;

	MorphTransition(int type)
	{
		super(type);
	}

	@Override
	public final int getMorphType()
	{
		return morphType;
	}

	@Override
	public final void setMorphType(int value)
	{
		morphType = value;
	}

	@Override
	boolean valueEquals(ITransitionValueBase obj)
	{
		// Only a MorphTransition can be equal to this one; any other transition value returns
		// false.
		if (TypeChecks.isInstanceOf(obj, MorphTransition.class))
			return isEqualMorphTransition((IMorphTransition)obj);
		return false;
	}

	final boolean isEqualMorphTransition(IMorphTransition other)
	{
		if (other == null)
			return false;
		MorphTransition o = (MorphTransition)other;
		// For example, type 5 with morph 1 against type 5 with morph 2 is not equal.
		return this.type == o.type && this.morphType == o.morphType;
	}
}
