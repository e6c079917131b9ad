/*
 * Extends IfcBuildingElement with a single IfcRampTypeEnum value, set and read through a final
 * accessor pair ordered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRampTypeEnum;

public class IfcRamp
        extends IfcBuildingElement {
    /**
     * Null by default; nothing here checks which enum constant is set.
     */
    private IfcRampTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcRampTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcRampTypeEnum value) {
        // Replaces the stored value with no check, so null is accepted as well.
        predefinedType = value;
    }
}
