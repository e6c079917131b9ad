/*
 * Base entity that reports the geometry entity owning it.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface OwnedItem extends IfcBaseEntity
{
    IfcGeometryBase getOwner();
}
