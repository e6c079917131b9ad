/*
 * Abstract base for CSG primitives that holds one Axis2Placement3D position. IfcCsgSolid reads
 * this position to orient and translate the primitive's draw items.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public abstract class IfcCsgPrimitive3D extends IfcGeometricRepresentationItem
        implements IfcEntity {

    private IfcAxis2Placement3D position;

    @OrderAttribute(order = 0)
    public IfcAxis2Placement3D getPosition() {
        return position;
    }

}
