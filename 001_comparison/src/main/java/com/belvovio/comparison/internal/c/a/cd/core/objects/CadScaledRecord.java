package com.belvovio.comparison.internal.c.a.cd.core.objects;

/**
 * A {@link CadRecord} with a scale.
 *
 */
public class CadScaledRecord extends CadRecord {

	/**
	 * Defaults to 0.0, not 1.0, until setScale is called.
	 */
	private double scale;

	/**
	 * Gets the scale.
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * Sets the scale.
	 */
	public void setScale(double value) {
		scale = value;
	}
}
