/*
 * Holds a single animation target value and accepts it only if its type passes validateValue.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;

public class AnimationObjectValue extends BaseSeriesOptions implements IAnimationValue {
	Object value;

	@Override
	public Object getTo() {
		return value;
	}

	@Override
	public void setTo(Object value) {
		// Validation runs before the assignment, so a rejected value throws and the previous value
		// stays.
		validateValue(value);
		this.value = value;
	}

	/**
	 * Accepts strings, colors, floats, integers, longs and booleans; any other type throws
	 * FormatException, so the result is never false.
	 */
	boolean validateValue(Object val) {
		if (!BitOps.isInstance(val, String.class) && !BitOps.isInstance(val, ColorFormat.class) && !BitOps.isInstance(val, Float.class) && !BitOps.isInstance(val, Integer.class)
				&& !BitOps.isInstance(val, Long.class) && !BitOps.isInstance(val, Long.class) && !BitOps.isInstance(val, Long.class)
				&& !BitOps.isInstance(val, Boolean.class)) {
			throw new FormatException("invalid property value type");
		}
		return true;
	}
}
