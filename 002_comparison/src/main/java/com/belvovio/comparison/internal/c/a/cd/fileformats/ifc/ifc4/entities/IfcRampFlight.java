/*
 * Carries a predefined type as an IfcRampFlightTypeEnum on top of IfcBuildingElement, through one
 * final getter and one final setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRampFlightTypeEnum;

public class IfcRampFlight
        extends IfcBuildingElement {
    /**
     * A separate enum type from the IfcRampTypeEnum used by IfcRamp; null until set.
     */
    private IfcRampFlightTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcRampFlightTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampFlightTypeEnum value) {
        // Stores the argument as given, null included, replacing any earlier type.
        predefinedType = value;
    }
}
