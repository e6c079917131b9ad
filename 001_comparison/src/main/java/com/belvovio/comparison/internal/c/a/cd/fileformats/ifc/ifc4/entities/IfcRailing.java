package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRailingTypeEnum;

/**
 * Realization of <b>IfcRailing</b> specification.
 * IfcRailing is a safety element that is attached to other building elements, i.e. slabs or stairs or ramps or located at the edges of slabs.
 * It may be composed of a baluster and of a handrail.
 * Relationships
 * IfcRailing objects have relationships to IfcRailingType, through IfcRelDefinesByType.
 */
public class IfcRailing extends IfcBuildingElement {
    /**
     * Occurrence-level type, null until set. It is kept apart from any IfcRailingType value.
     */
    private IfcRailingTypeEnum predefinedType;

    /**
     * When IfcRailingType is defined to be chosen out of a list of types, then the predefined types are provided at the level of the occurrence.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRailingTypeEnum getPredefinedType() {
        // Returns the stored enum value, or null.
        return predefinedType;
    }

    /**
     * When IfcRailingType is defined to be chosen out of a list of types, then the predefined types are provided at the level of the occurrence.
     *
     * @param value IfcRailingTypeEnum Input value.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRailingTypeEnum value) {
        // Replaces the value with no check against a related IfcRailingType, and null is accepted.
        predefinedType = value;
    }
}
