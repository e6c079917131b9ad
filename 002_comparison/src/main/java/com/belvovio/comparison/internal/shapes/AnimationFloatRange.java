/*
 * Stores an animation's from, to and by values as plain floats, read and written with no checks.
 */
package com.belvovio.comparison.internal.shapes;

public class AnimationFloatRange extends BaseSeriesOptions implements IFloatRange {
	float from;
	float to;
	float by;

	/**
	 * NaN marks each value as unset, since any real number could be a valid setting.
	 */
	public AnimationFloatRange() {
		this.from = Float.NaN;
		this.to = Float.NaN;
		this.by = Float.NaN;
	}

	@Override
	public float getFrom() {
		return from;
	}

	@Override
	public void setFrom(float value) {
		from = value;
	}

	@Override
	public float getTo() {
		return to;
	}

	@Override
	public void setTo(float value) {
		to = value;
	}

	@Override
	public float getBy() {
		return by;
	}

	@Override
	public void setBy(float value) {
		by = value;
	}
}
