/*
 * Base entity that reports an owning geometry entity, with the same shape as OwnedItem.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ProductOwner extends IfcBaseEntity {
    IfcGeometryBase getOwner();
}
