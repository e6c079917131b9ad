/*
 * Holds the single predefined-type attribute that a system furniture element adds to
 * IfcFurnishingElement. The attribute sits behind a final getter and setter pair annotated with
 * Order, Property and Accessor metadata.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcSystemFurnitureElementTypeEnum;

public class IfcSystemFurnitureElement extends IfcFurnishingElement {
    private IfcSystemFurnitureElementTypeEnum predefinedType;

    /** 
     IfcSystemFurnitureElement.PredefinedType attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSystemFurnitureElementTypeEnum getPredefinedType() {
        return predefinedType;
    }

    /** 
     IfcSystemFurnitureElement.PredefinedType attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSystemFurnitureElementTypeEnum value) {
        // Stores the reference as given. Null is accepted and clears the attribute, and no check
        // against the enum happens here.
        predefinedType = value;
    }

}
