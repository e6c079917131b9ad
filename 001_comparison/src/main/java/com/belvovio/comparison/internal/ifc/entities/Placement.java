/*
 * Marker subtype linking a base entity as start to a Placement2 as end.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Placement extends BaseMarker {
    IfcBaseEntity getStart();

    Placement2 getEnd();
}
