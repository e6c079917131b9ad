package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFootingTypeEnum;

/// <summary>
/// The IfcFootingType defines a particular type that may be assigned to a footing element.
/// </summary>
public class IfcFootingType extends IfcBuildingElementType {
    /**
     * Uses the same enum as IfcFooting, so a value read from one can be set on the other as is.
     */
    private IfcFootingTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the footing type.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFootingTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the footing type.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFootingTypeEnum value) {
        // Stored unchanged, null included. Nothing here compares it with any footing occurrence.
        this.predefinedType = value;
    }
}
