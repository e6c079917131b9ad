/*
 * Holds the single predefined-type attribute that a system furniture element type adds to
 * IfcFurnishingElementType. It uses the same enum as IfcSystemFurnitureElement, exposed through a
 * final getter and setter pair with Order, Property and Accessor metadata.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcSystemFurnitureElementTypeEnum;

public class IfcSystemFurnitureElementType extends IfcFurnishingElementType {
    private IfcSystemFurnitureElementTypeEnum predefinedType;

    /** 
     IfcSystemFurnitureElementType.PredefinedType attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSystemFurnitureElementTypeEnum getPredefinedType() {
        return predefinedType;
    }

    /** 
     IfcSystemFurnitureElementType.PredefinedType attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSystemFurnitureElementTypeEnum value) {
        // Stores the reference unchecked. Null is accepted and simply clears the attribute.
        predefinedType = value;
    }

}
