package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFurnitureTypeEnum;

/// <summary>
/// A piece of furniture, as a furnishing element.
/// </summary>
public class IfcFurniture extends IfcFurnishingElement {
    /**
     * Null until set. The getter returns it directly with no default.
     */
    private IfcFurnitureTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the furniture.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFurnitureTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the furniture.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFurnitureTypeEnum value) {
        // The setter accepts null and any enum constant, replacing the previous value.
        this.predefinedType = value;
    }
}
