/*
 * Combines a RadiusProvider provider and message load options with a settable radius.
 */
package com.belvovio.comparison.internal.shapes;

public interface RadiusShape extends Provider<RadiusProvider>, MessageLoadOptions {
	double getRadius();
    void setRadius(double value);
}
