/*
 * Holds three IfcPlanarForceMeasure values, one for each of X, Y and Z, on top of what
 * IfcStructuralLoadStatic carries, each with a final getter and setter. The six accessors are
 * numbered 0 to 5 by @AttributeOrder, getter before setter for each axis.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcPlanarForceMeasure;

public class IfcStructuralLoadPlanarForce extends IfcStructuralLoadStatic {
    private IfcPlanarForceMeasure planarForceX;
    private IfcPlanarForceMeasure planarForceY;
    private IfcPlanarForceMeasure planarForceZ;

    /**
     * The getter and setter of one axis take consecutive order numbers: X at 0 and 1, Y at 2 and
     * 3, Z at 4 and 5.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPlanarForceX")
    public final IfcPlanarForceMeasure getPlanarForceX() {
        return planarForceX;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPlanarForceX")
    public final void setPlanarForceX(IfcPlanarForceMeasure value) {
        // Any value, null included, is stored as given and later returned unchanged by
        // getPlanarForceX.
        planarForceX = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getPlanarForceY")
    public final IfcPlanarForceMeasure getPlanarForceY() {
        return planarForceY;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setPlanarForceY")
    public final void setPlanarForceY(IfcPlanarForceMeasure value) {
        planarForceY = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getPlanarForceZ")
    public final IfcPlanarForceMeasure getPlanarForceZ() {
        return planarForceZ;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setPlanarForceZ")
    public final void setPlanarForceZ(IfcPlanarForceMeasure value) {
        planarForceZ = value;
    }
}
