/*
 * Adds one predefined slab type to a building element. It is stored in a single field behind a
 * getter at @Order 0 and a setter at @Order 1, which read and write it directly, so it reads null
 * until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSlabTypeEnum;

public class IfcSlab extends IfcBuildingElement {
    private IfcSlabTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSlabTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSlabTypeEnum value) {
        predefinedType = value;
    }
}
