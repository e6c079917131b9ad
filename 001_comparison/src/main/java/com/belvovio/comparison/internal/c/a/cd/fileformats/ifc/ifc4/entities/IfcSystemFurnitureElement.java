/*
 * Adds a predefined-type enum to the furnishing element, held in one field that is read and
 * written through a final getter and setter at attribute orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSystemFurnitureElementTypeEnum;

public class IfcSystemFurnitureElement extends IfcFurnishingElement {
    /**
     * Null until setPredefinedType runs; the getter hands back the stored enum unchanged, so
     * callers must handle null.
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
