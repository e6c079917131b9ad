/*
 * Stores the direction of a ripple transition and treats two ripple transitions as equal when
 * their inherited type and their direction both match.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents properties of ripple type of shape transition.
* 
**/
public class RippleTransition extends TransitionValueBase implements IRippleTransition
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

	RippleTransition(int type)
	{
		super(type);
	}

	/**
	 * Values of any other transition class count as unequal without any field comparison.
	 */
	@Override
	boolean valueEquals(ITransitionValueBase other)
	{
		if (com.belvovio.comparison.internal.system.lang.TypeUtils.isInstance(other, RippleTransition.class))
		{
			return equalsRippleTransition((IRippleTransition)other);
		}

		return false;
	}

	final boolean equalsRippleTransition(IRippleTransition other)
	{
		if (other == null)
		{
			return false;
		}

		// The cast requires other to be a RippleTransition, which valueEquals checks before
		// calling this method.
		RippleTransition rippleTransition = (RippleTransition)other;

		return
			type == rippleTransition.type &&
				direction == rippleTransition.direction;

	}
}
