/*
 * Lists two unit kinds, pixels and percentage, as a plain Java enum.
 */
package com.belvovio.comparison.internal.u3d.attributes;

public enum UnitType {
    PIXELS, PERCENTAGE
}
