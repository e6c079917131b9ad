package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRampFlightTypeEnum;

/**
 * Realization of <b>IfcRampFlightType</b> specification.
 * Relationships
 * IfcRampFlight objects have relationships to IfcRampFlightType, through IfcRelDefinesByType.
 */
public class IfcRampFlightType extends IfcBuildingElementType {
    /**
     * Type-object field that is separate from IfcRampFlight's; neither updates the other.
     */
    private IfcRampFlightTypeEnum predefinedType;

    /**
     * Identifies the predefined types of a ramp flight element from which the type required may be set.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRampFlightTypeEnum getPredefinedType() {
        // Null until a predefined type has been assigned.
        return predefinedType;
    }

    /**
     * Identifies the predefined types of a ramp flight from which the type required may be set.
     *
     * @param value Input value of type IfcRampFlightTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampFlightTypeEnum value) {
        // Stores the value as given, and null clears it.
        predefinedType = value;
    }
}
