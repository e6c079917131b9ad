/*
 * Value object pairing a double with a DateTime timestamp, with copying and equality both defined
 * over those two fields.
 */
package com.belvovio.comparison.internal.layout5;

class ChartCursor extends com.belvovio.comparison.internal.core.layout.charts.system.runtime.Base {
	private double value;
	private com.belvovio.comparison.internal.core.layout.charts.system.types.DateTime timestamp = new com.belvovio.comparison.internal.core.layout.charts.system.types.DateTime();

	public ChartCursor() {
	}

	public ChartCursor copy() {
		ChartCursor cc = new ChartCursor();
		this.copyTo(cc);
		return cc;
	}

	public void copyTo(ChartCursor obj) {
		obj.value = this.value;
		// The timestamp is written into the target's own DateTime, so the two cursors do not share
		// one instance.
		this.timestamp.copyTo(obj.timestamp);
	}

	// two cursors are equal when their value and timestamp match
	private boolean matches(ChartCursor that) {
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
		// operator.
		return Double.compare(this.value, that.value) == 0 && this.timestamp.equals(that.timestamp);
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object obj) {
		if (com.belvovio.comparison.internal.core.layout.charts.system.types.ObjUtil.referenceEquals(null, obj)) {
			return false;
		}

		if (com.belvovio.comparison.internal.core.layout.charts.system.types.ObjUtil.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof ChartCursor)) {
			return false;
		}

		// Value and timestamp decide equality.
		return matches((ChartCursor) obj);
	}

	/**
	 * Same result as clone: both return a fresh cursor built by copy.
	 */
	@Override
	public Object Clone() {
		return copy();
	}
}
