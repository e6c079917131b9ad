package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;

/**
 * Swept area solid formed by revolving a cross section by a given angle around an axis declared by an Ifc Axis1 Placement. The cross section is swept around the axis located at the Location of the axis placement.
 */
public class IfcRevolvedAreaSolid extends IfcSweptAreaSolid {
    /**
     * Both attributes start as null. The solid needs an axis and an angle together, but neither
     * setter checks the other.
     */
    private IfcAxis1Placement axis;
    private IfcPlaneAngleMeasure angle;

    /**
     * Gets the axis placement determining the location as well as the directional vectors for the axis around which the Cross Section is swept.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getAxis")
    public final IfcAxis1Placement getAxis() {
        return axis;
    }

    /**
     * Sets the axis placement determining the location as well as the directional vectors for the axis around which the Cross Section is swept.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setAxis")
    public final void setAxis(IfcAxis1Placement value) {
        // Null is accepted and clears the axis.
        this.axis = value;
    }

    /**
     * Gets the angle through which the swept area is revolved to form this solid.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getAngle")
    public final IfcPlaneAngleMeasure getAngle() {
        return angle;
    }

    /**
     * Sets the angle through which the swept area is revolved to form this solid.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setAngle")
    public final void setAngle(IfcPlaneAngleMeasure value) {
        // The angle is stored without conversion or range check.
        this.angle = value;
    }
}
