/*
 * Holds a wipe transition's direction and through-black flag alongside the index kept by IndexKey.
 * matches first checks that the other key is a WipeTransition, then compares all three values. The
 * setters store their values without validation.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Represents wipe transition properties.
 */
public class WipeTransition extends IndexKey implements IWipeTransition {
	
	private int direction;
	private boolean throughBlack;

	WipeTransition(int index) {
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
	public boolean getThroughBlack() {
		return throughBlack;
	}

	@Override
	public void setThroughBlack(boolean value) {
		throughBlack = value;
	}

	@Override
	boolean matches(BaseKey other) {
		// The instanceof test guards the cast in equalsWipe, and it also makes a null argument
		// return false.
		return (other instanceof WipeTransition) && equalsWipe((IWipeTransition) other);
	}

	boolean equalsWipe(IWipeTransition other) {
		if (other == null) {
			return false;
		}
		// The cast depends on the caller having already checked the type, as matches does.
		WipeTransition otherTyped = (WipeTransition) other;
		// All three fields must be equal. Transitions that differ only in the through-black flag
		// do not match.
		return this.index == otherTyped.index && this.direction == otherTyped.direction
				&& this.throughBlack == otherTyped.throughBlack;
	}
}
