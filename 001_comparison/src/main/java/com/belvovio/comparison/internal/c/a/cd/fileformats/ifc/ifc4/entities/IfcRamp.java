package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRampTypeEnum;

/**
 * Realization of <b>IfcRamp</b> specification.
 * IfcRamp represent vertical circulation devices consisting essentially of a sloping walking surface that is
 * usually subdivided in flights and landings for the purpose to reduce its slope and locate a change of direction.
 * This is the occurrence object. An occurrence may inherit either a predefined ramp type object or be typed
 * by an instance of IfcRampType or an attribute value may be provided at the occurrence.
 * Relationships
 * IfcRamp objects have relationships to
 * IfcRampType, through IfcRelDefinesByType.
 * <p>
 * The ramp circulation element, intended to connect 
 * two levels, represents the technical realization (occurrence) of a ramp, or part thereof, 
 * within the structure of the constructed asset. It is a subtype of IfcBuildingElement and 
 * contributes to the Spatial structure of a building project.
 */
public class IfcRamp extends IfcBuildingElement {
    /**
     * Occurrence-level choice, null until set. The class comment allows the type to come from an
     * IfcRampType instead, which is not consulted here.
     */
    private IfcRampTypeEnum predefinedType;

    /**
     * When IfcRampType is defined to be chosen out of a list of types, then the predefined types are provided at the level of the occurrence.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRampTypeEnum getPredefinedType() {
        // Returns only this field and does not fall back to a related IfcRampType.
        return predefinedType;
    }

    /**
     * Identifies the predefined type of the ramp element from which the type required is set.
     *
     * @param value Input value of type IfcRampTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampTypeEnum value) {
        // Any value, null included, replaces the previous one without a consistency check.
        predefinedType = value;
    }
}
