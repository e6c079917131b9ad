/*
 * Holds six mutable measure values on top of what IfcStructuralLoadStatic carries: three
 * IfcLinearForceMeasure fields for X, Y and Z, and three IfcLinearMomentMeasure fields for the
 * same axes. Each value has a final getter and setter, and the twelve accessors carry
 * @AttributeOrder numbers 0 to 11, in getter-then-setter pairs. No method reads another field, so
 * the values can be set in any order and none depends on the others.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcLinearForceMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcLinearMomentMeasure;

public class IfcStructuralLoadLinearForce extends IfcStructuralLoadStatic  {
    /**
     * The three force fields start as null and stay null until their setter runs; nothing here
     * fills in a default.
     */
    private IfcLinearForceMeasure linearForceX;
    private IfcLinearForceMeasure linearForceY;
    private IfcLinearForceMeasure linearForceZ;
    /**
     * The moment fields use IfcLinearMomentMeasure, not the force type, so the compiler rejects a
     * force value passed to a moment setter.
     */
    private IfcLinearMomentMeasure linearMomentX;
    private IfcLinearMomentMeasure linearMomentY;
    private IfcLinearMomentMeasure linearMomentZ;

    /**
     * The order numbers pair each getter with the setter after it: the X force takes 0 and 1, Y
     * takes 2 and 3, and Z takes 4 and 5, then the moments continue at 6 to 11. New accessors
     * would follow at 12 and 13 to keep the numbering unbroken.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getLinearForceX")
    public final IfcLinearForceMeasure getLinearForceX() {
        return linearForceX;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setLinearForceX")
    public final void setLinearForceX(IfcLinearForceMeasure value) {
        // The setter stores the reference it is given with no check, so passing null clears the
        // value and getLinearForceX then returns null.
        linearForceX = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getLinearForceY")
    public final IfcLinearForceMeasure getLinearForceY() {
        return linearForceY;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setLinearForceY")
    public final void setLinearForceY(IfcLinearForceMeasure value) {
        linearForceY = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getLinearForceZ")
    public final IfcLinearForceMeasure getLinearForceZ() {
        return linearForceZ;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setLinearForceZ")
    public final void setLinearForceZ(IfcLinearForceMeasure value) {
        linearForceZ = value;
    }

    /**
     * The moment accessors start at order 6, right after the last force setter at 5.
     */
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getLinearMomentX")
    public final IfcLinearMomentMeasure getLinearMomentX() {
        return linearMomentX;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setLinearMomentX")
    public final void setLinearMomentX(IfcLinearMomentMeasure value) {
        linearMomentX = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getLinearMomentY")
    public final IfcLinearMomentMeasure getLinearMomentY() {
        return linearMomentY;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setLinearMomentY")
    public final void setLinearMomentY(IfcLinearMomentMeasure value) {
        linearMomentY = value;
    }

    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getLinearMomentZ")
    public final IfcLinearMomentMeasure getLinearMomentZ() {
        return linearMomentZ;
    }

    @AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setLinearMomentZ")
    public final void setLinearMomentZ(IfcLinearMomentMeasure value) {
        linearMomentZ = value;
    }

}
