/*
 * Gives the system furniture element type one predefined-type enum, stored in a single field with
 * a final getter and setter at attribute orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSystemFurnitureElementTypeEnum;

public class IfcSystemFurnitureElementType extends IfcFurnishingElementType {
    /**
     * Starts as null; setPredefinedType overwrites it with whatever value is passed, null
     * included.
     */
    private IfcSystemFurnitureElementTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPredefinedType")
    public final IfcSystemFurnitureElementTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcSystemFurnitureElementTypeEnum value) {
        this.predefinedType = value;
    }
}
