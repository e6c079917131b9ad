package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAssemblyPlaceEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFurnitureTypeEnum;

/// <summary>
/// A furniture type, as a furnishing element type.
/// </summary>
public class IfcFurnitureType extends IfcFurnishingElementType {
    /**
     * The two attributes take indices 0 to 3 in field order: assembly place first, then predefined
     * type. Adding one between them means renumbering the later indices to keep the sequence.
     */
    private IfcAssemblyPlaceEnum assemblyPlace;
    /**
     * Same enum type as the IfcFurniture field, but the two fields are independent.
     */
    private IfcFurnitureTypeEnum predefinedType;

    /// <summary>
    /// Place of assembly of the furniture.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getAssemblyPlace")
    public final IfcAssemblyPlaceEnum getAssemblyPlace() {
        return this.assemblyPlace;
    }

    /// <summary>
    /// Place of assembly of the furniture.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setAssemblyPlace")
    public final void setAssemblyPlace(IfcAssemblyPlaceEnum value) {
        // Both fields start null and are set separately. No check ties the assembly place to the
        // predefined type.
        this.assemblyPlace = value;
    }

    /// <summary>
    /// Predefined type of the furniture type.
    /// </summary>
    @AttributeOrder(index = 2)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFurnitureTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the furniture type.
    /// </summary>
    @AttributeOrder(index = 3)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFurnitureTypeEnum value) {
        this.predefinedType = value;
    }
}
