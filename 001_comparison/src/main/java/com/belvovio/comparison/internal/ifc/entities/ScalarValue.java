/*
 * Placed entity carrying a single double value alongside its inherited Placement2.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ScalarValue extends Placed {
    double getValue();
}
