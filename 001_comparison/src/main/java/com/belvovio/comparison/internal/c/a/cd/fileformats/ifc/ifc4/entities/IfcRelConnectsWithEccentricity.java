/*
 * Adds a connection constraint, typed IfcConnectionGeometry, on top of everything
 * IfcRelConnectsStructuralMember stores. Its accessors are numbered 0 and 1 by AttributeOrder even
 * though the parent's accessors already use 0 to 11.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;

/**
 * IfcRelConnectsWithEccentricity entity class from IFC schema.
 */
public class IfcRelConnectsWithEccentricity extends IfcRelConnectsStructuralMember {
    /**
     * Null until setConnectionConstraint runs.
     */
    private IfcConnectionGeometry connectionConstraint;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getConnectionConstraint")
    public final IfcConnectionGeometry getConnectionConstraint() {
        return connectionConstraint;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setConnectionConstraint")
    public final void setConnectionConstraint(IfcConnectionGeometry value) {
        connectionConstraint = value;
    }


}
