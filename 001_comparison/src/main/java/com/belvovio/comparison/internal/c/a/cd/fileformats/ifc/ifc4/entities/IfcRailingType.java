package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRailingTypeEnum;

/**
 * Realization of <b>IfcRailingType</b> specification.
 * Relationships
 * IfcRailing objects have relationships to IfcRailingType, through IfcRelDefinesByType.
 */
public class IfcRailingType extends IfcBuildingElementType {
    /**
     * Type-object field, separate from IfcRailing's, so the two are never kept in step by this
     * class.
     */
    private IfcRailingTypeEnum predefinedType;

    /**
     * Identifies the predefined types of a railing element from which the type required may be set.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcRailingTypeEnum getPredefinedType() {
        // Null until a predefined type is assigned.
        return predefinedType;
    }

    /**
     * Identifies the predefined types of a railing element from which the type required may be set.
     *
     * @param value IfcRailingTypeEnum Input value.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcRailingTypeEnum value) {
        // Stores the value as given, and null clears it.
        predefinedType = value;
    }
}
