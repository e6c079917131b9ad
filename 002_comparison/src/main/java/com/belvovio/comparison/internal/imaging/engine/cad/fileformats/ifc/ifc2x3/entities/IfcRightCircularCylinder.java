/*
 * Right circular cylinder primitive with a height and a radius stored as positive length measures,
 * which also implements CylinderDimensions by exposing both as plain doubles. Getters and setters
 * occupy Order 0 to 3, and the interface methods occupy 4 and 5. Those methods call the getters on
 * each call, so they never hold a separate copy.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CylinderDimensions;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;

public class IfcRightCircularCylinder extends IfcCsgPrimitive3D implements CylinderDimensions {
    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure radius;

    @Order(value = 0)
    @Property
    @Accessor(value = "getHeight")
    public final IfcPositiveLengthMeasure getHeight() {
        return height;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setHeight")
    public final void setHeight(IfcPositiveLengthMeasure value) {
        height = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return radius;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value) {
        radius = value;
    }

    @Override
    @Order(value = 4)
    @Accessor(value = "getRadiusFromInterface_internalized")
    public final double radiusValue() {
        // Two getValue calls reach the raw number, so a radius wrapping 0.75 returns 0.75. An
        // unset radius leaves the field null, and this line then throws NullPointerException.
        return getRadius().getValue().getValue();
    }

    @Override
    @Order(value = 5)
    @Accessor(value = "getHeightFromInterface_internalized")
    public final double heightValue() {
        // Same unwrapping for height. There is no default, so the height must be set before any
        // caller asks for it through CylinderDimensions.
        return getHeight().getValue().getValue();
    }
}
