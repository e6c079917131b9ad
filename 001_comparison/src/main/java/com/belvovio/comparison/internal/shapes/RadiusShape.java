package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.imaging.Provider;

import com.belvovio.comparison.internal.mail.MessageLoadOptions;

public interface RadiusShape extends Provider<RadiusProvider>, MessageLoadOptions {
	/**
	 * Repeats RadiusProvider's getter and adds a setter.
	 */
	double getRadius();
    void setRadius(double value);
}
