/*
 * Entity marker that adds a single getIdentifier string accessor.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Identifiable extends EntityMarker {
    String getIdentifier();
}
