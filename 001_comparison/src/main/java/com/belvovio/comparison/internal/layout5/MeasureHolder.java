/*
 * Stores a scale, an integer index, a date and a sequence of items behind the Transformable
 * accessors. getBrush returns a clone of the stored date, and setRotation writes the same index
 * that getIndex reads.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.DateTime;

class MeasureHolder<T extends RangeProvider> implements Transformable<T> {
	@Override
	public final void setScale(double value) {
		scale = value;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final void setRotation(int value) {
		index = value;
	}

	@Override
	public final DateTime getBrush() {
		return format.cloneDate();
	}

	@Override
	public final Sequence<T> getItems() {
		return source;
	}

	private double scale;
	private int index;
	private DateTime format;
	private Sequence<T> source;
}
