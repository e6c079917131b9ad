/*
 * Adds no members to IfcTypedEntity; Placement and TransformedPoint extend it as a common
 * supertype.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface BaseMarker extends IfcTypedEntity {
}
