/*
 * Gives IfcBuildingElementType a predefined type using the same IfcRailingTypeEnum as IfcRailing,
 * stored in one private field behind a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRailingTypeEnum;

public class IfcRailingType
        extends IfcBuildingElementType {
    /**
     * Starts null; only setPredefinedType changes it.
     */
    private IfcRailingTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcRailingTypeEnum getPredefinedType() {
        // Returns the field directly, so a caller sees null if no type has been set.
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcRailingTypeEnum value) {
        predefinedType = value;
    }
}
