/*
 * Stores the direction and the through-black flag of a reveal transition, and compares them,
 * together with the inherited type, against another reveal transition.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents properties of reveal type of shape transition.
* 
**/
public class RevealTransition extends TransitionValueBase implements IRevealTransition
{
	private int direction;

	@Override
	public final int getDirection()
	{
		return direction;
	}

	@Override
	public final void setDirection(int value)
	{
		direction = value;
	}

	private boolean throughBlack;

	@Override
	public final boolean getThroughBlack()
	{
		return throughBlack;
	}

	@Override
	public final void setThroughBlack(boolean value)
	{
		throughBlack = value;
	}

	RevealTransition(int type)
	{
		super(type);
	}

	/**
	 * Only RevealTransition instances reach the field comparison; any other transition value
	 * counts as unequal.
	 */
	@Override
	boolean valueEquals(ITransitionValueBase other)
	{
		if (com.belvovio.comparison.internal.system.lang.TypeUtils.isInstance(other, RevealTransition.class))
		{
			return equalsRevealTransition((IRevealTransition)other);
		}

		return false;
	}

	final boolean equalsRevealTransition(IRevealTransition other)
	{
		if (other == null)
		{
			return false;
		}

		// The cast assumes other is a RevealTransition, which valueEquals checks first; another
		// IRevealTransition implementation passed here directly would throw ClassCastException.
		RevealTransition revealTransition = (RevealTransition)other;

		return
			type == revealTransition.type &&
				direction == revealTransition.direction &&
				throughBlack == revealTransition.throughBlack;

	}
}
