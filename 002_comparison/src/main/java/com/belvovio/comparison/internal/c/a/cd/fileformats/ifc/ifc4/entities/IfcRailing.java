/*
 * Adds a predefined type enum to IfcBuildingElement, held in one field behind a final getter and
 * setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRailingTypeEnum;

public class IfcRailing
        extends IfcBuildingElement {
    /**
     * Null until setPredefinedType is called; the getter then returns that value unchanged.
     */
    private IfcRailingTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcRailingTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcRailingTypeEnum value) {
        // Overwrites any earlier value; null is stored too.
        predefinedType = value;
    }
}
