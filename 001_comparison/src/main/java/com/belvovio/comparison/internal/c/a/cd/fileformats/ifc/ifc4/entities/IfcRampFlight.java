package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRampFlightTypeEnum;

/**
 * Realization of <b>IfcRampFlight</b> specification.
 * IfcRampFlight is a component of the ramp device (occurrence object).
 * IfcRampFlight is a sub type of IfcBuildingElement.
 * Relationships
 * IfcRampFlight objects have relationships to IfcRampFlightType, through
 * IfcRelDefinesByType.
 */
public class IfcRampFlight extends IfcBuildingElement {

    /**
     * Occurrence-level flight type, null until set. It is held apart from any IfcRampFlightType.
     */
    private IfcRampFlightTypeEnum predefinedType;

    /**
     * When IfcRampFlightType is associated for choosing from a list of types (IfcRampFlightType) then the predefined types are provided at the level of the occurrence.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRampFlightTypeEnum getPredefinedType() {
        // Returns the stored value, or null, with no fallback to the type object.
        return predefinedType;
    }

    /**
     * When IfcRampFlightType is associated for choosing from a list of types (IfcRampFlightType) then the predefined types are provided at the level of the occurrence.
     *
     * @param value Input value of type IfcRampFlightTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampFlightTypeEnum value) {
        // Stored as given; null is accepted and clears the choice.
        predefinedType = value;
    }
}
