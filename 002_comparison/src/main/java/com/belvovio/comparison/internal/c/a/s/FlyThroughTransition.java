/*
 * Holds the direction and bounce settings of a fly through transition on top of the transition
 * type kept by the base class, and compares two such values field by field.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;

/**
 * Represents the fly through transition.
 */
public class FlyThroughTransition extends TransitionValueBase implements IFlyThroughTransition {
	private int direction;
	private boolean bounce;

	FlyThroughTransition(int type) {
		super(type);
	}

	/**
	 * Direction of the fly through transition.
	 */
	@Override
	public final int getDirection() {
		return direction;
	}

	@Override
	public final void setDirection(int value) {
		direction = value;
	}

	/**
	 * Has bounce effect.
	 */
	@Override
	public final boolean hasBounce() {
		return bounce;
	}

	@Override
	public final void setBounce(boolean value) {
		bounce = value;
	}

	@Override
	boolean valueEquals(ITransitionValueBase other) {
		// Values of any other class are never equal to this one.
		if (TypeChecks.isInstance(other, FlyThroughTransition.class))
			return isSameAs((IFlyThroughTransition) other);
		return false;
	}

	final boolean isSameAs(IFlyThroughTransition other) {
		if (other == null)
			return false;

		// Assumes other is a FlyThroughTransition, which valueEquals checks before calling; two
		// values match only when type, direction and bounce all agree.
		FlyThroughTransition otherT = (FlyThroughTransition) other;
		return (type == otherT.type && direction == otherT.direction && bounce == otherT.bounce);
	}
}
