/*
 * Revolved area solid that adds an axis placement and a plane angle to what IfcSweptAreaSolid
 * provides, each held in a private field with a getter and setter. The Order values pair each
 * getter with its setter, 0 to 3. Setters store the value as given, without checks, and unset
 * fields stay null.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPlaneAngleMeasure;

public class IfcRevolvedAreaSolid extends IfcSweptAreaSolid {
    private IfcAxis1Placement axis;
    /**
     * Stored as the wrapped measure type, not as a raw double, so callers must unwrap it to do
     * arithmetic.
     */
    private IfcPlaneAngleMeasure angle;

    @Order(value = 0)
    @Property
    @Accessor(value = "getAxis")
    public final IfcAxis1Placement getAxis() {
        return axis;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setAxis")
    public final void setAxis(IfcAxis1Placement value) {
        axis = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getAngle")
    public final IfcPlaneAngleMeasure getAngle() {
        return angle;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setAngle")
    public final void setAngle(IfcPlaneAngleMeasure value) {
        angle = value;
    }
}
