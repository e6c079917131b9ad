/*
 * Identified entity that adds a point-pair reference and a free-text description string.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Described extends Identified {
    IfcPointPair getReference();
    String getDescription();
}
