/*
 * Holds a push transition's direction alongside the index kept by IndexKey. Two push transitions
 * match only when both the index and the direction are equal.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Represents push transition properties.
 */
public class PushTransition extends IndexKey implements IPushTransition {
	
	private int direction;

	PushTransition(int index) {
		super(index);
	}

	@Override
	public int getDirection() {
		return direction;
	}

	@Override
	public void setDirection(int value) {
		direction = value;
	}

	@Override
	boolean matches(BaseKey other) {
		return (other instanceof PushTransition) && equalsPush((IPushTransition) other);
	}

	boolean equalsPush(IPushTransition other) {
		if (other == null) {
			return false;
		}
		// The cast depends on the type check that matches performs before calling this method.
		PushTransition otherPush = (PushTransition) other;
		return this.index == otherPush.index && this.direction == otherPush.direction;
	}
}
