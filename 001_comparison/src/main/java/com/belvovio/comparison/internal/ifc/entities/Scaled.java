/*
 * Offset entity that adds a double scale to its x and y offsets.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Scaled extends Offset {
    double getScale();
}
