/*
 * Settings holding an integer minimum and maximum that the constructor sets to -1 and 5. The
 * setters store any value without comparing it with the other bound.
 */
package com.belvovio.comparison.internal.core.engine.model;

class RangeSettings extends SettingsBase {
	RangeSettings() {
		this.setMaximum(5);
		this.setMinimum(-1);
	}

	public final void setMinimum(int value) {
		this.minimum = value;
	}

	public final void setMaximum(int value) {
		this.maximum = value;
	}

	private int minimum;
	private int maximum;
}
