/*
 * Holds six values on top of IfcStructuralLoadStatic: three IfcForceMeasure components for X, Y
 * and Z, and three IfcTorqueMeasure components named momentX to momentZ. Each has a final getter
 * and setter, numbered by @AttributeOrder from 0 to 11, getter then setter, in field order.
 * IfcStructuralLoadSingleForceWarping extends this class and inherits all twelve accessors
 * unchanged, since they are final.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcForceMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcTorqueMeasure;

public class IfcStructuralLoadSingleForce extends IfcStructuralLoadStatic {
    private IfcForceMeasure forceX;
    private IfcForceMeasure forceY;
    private IfcForceMeasure forceZ;
    /**
     * The moment fields are typed IfcTorqueMeasure rather than IfcForceMeasure, and their getters
     * and setters use that same torque type.
     */
    private IfcTorqueMeasure momentX;
    private IfcTorqueMeasure momentY;
    private IfcTorqueMeasure momentZ;

    /**
     * The X force takes orders 0 and 1, Y takes 2 and 3, and Z takes 4 and 5; the moments follow
     * at 6 to 11.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getForceX")
    public final IfcForceMeasure getForceX() {
        return forceX;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setForceX")
    public final void setForceX(IfcForceMeasure value) {
        // There is no validation or copy: the reference passed in, null included, is what
        // getForceX returns.
        forceX = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getForceY")
    public final IfcForceMeasure getForceY() {
        return forceY;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setForceY")
    public final void setForceY(IfcForceMeasure value) {
        forceY = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getForceZ")
    public final IfcForceMeasure getForceZ() {
        return forceZ;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setForceZ")
    public final void setForceZ(IfcForceMeasure value) {
        forceZ = value;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getMomentX")
    public final IfcTorqueMeasure getMomentX() {
        return momentX;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setMomentX")
    public final void setMomentX(IfcTorqueMeasure value) {
        momentX = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getMomentY")
    public final IfcTorqueMeasure getMomentY() {
        return momentY;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setMomentY")
    public final void setMomentY(IfcTorqueMeasure value) {
        momentY = value;
    }

    /**
     * The momentZ setter at order 11 closes the sequence, so a new accessor here would take 12.
     */
    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getMomentZ")
    public final IfcTorqueMeasure getMomentZ() {
        return momentZ;
    }

    @AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setMomentZ")
    public final void setMomentZ(IfcTorqueMeasure value) {
        momentZ = value;
    }
}
