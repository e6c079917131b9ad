package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRampTypeEnum;

/**
 * Realization of <b>IfcRampType</b> specification.
 * Relationships
 * IfcRamp objects have relationships to
 * IfcRampType, through IfcRelDefinesByType.
 * <p>
 * The ramp circulation element, intended to connect 
 * two levels, represents the technical realization (occurrence) of a ramp, or part thereof, 
 * within the structure of the constructed asset. It is a subtype of IfcBuildingElement and 
 * contributes to the Spatial structure of a building project.
 */
public class IfcRampType extends IfcBuildingElementType {
    /**
     * Type-level ramp choice, separate from the field on IfcRamp occurrences. It is null until
     * set.
     */
    private IfcRampTypeEnum predefinedType;

    /**
     * Identifies the predefined types of a ramp element from which the type required may be set.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRampTypeEnum getPredefinedType() {
        // Returns the stored value, or null.
        return predefinedType;
    }

    /**
     * Identifies the predefined types of a ramp element from which the type required may be set.
     *
     * @param value Input value of type IfcRampTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampTypeEnum value) {
        // Replaces the value without checking it against any IfcRamp occurrence.
        predefinedType = value;
    }
}
