package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFootingTypeEnum;

/// <summary>
/// A footing is a building element that is part of a foundation.
/// </summary>
public class IfcFooting extends IfcBuildingElement {
    /**
     * Starts null. Annotation indices 0 and 1 pair this attribute's getter and setter.
     */
    private IfcFootingTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the footing.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFootingTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the footing.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFootingTypeEnum value) {
        // Any enum value or null is stored without checks and replaces the previous value.
        this.predefinedType = value;
    }
}
