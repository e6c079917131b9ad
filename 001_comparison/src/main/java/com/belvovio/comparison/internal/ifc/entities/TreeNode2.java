/*
 * Typed entity that points to a single geometry entity through getFeature.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface TreeNode2 extends IfcTypedEntity {
    IfcGeometryBase getFeature();
}
