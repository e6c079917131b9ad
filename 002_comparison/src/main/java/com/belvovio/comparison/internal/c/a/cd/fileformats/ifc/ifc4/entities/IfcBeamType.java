/*
 * Adds one attribute, a predefined beam type enumeration value, to the building element type it
 * extends, exposed through a final getter and setter tagged @Order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBeamTypeEnum;

public class IfcBeamType extends IfcBuildingElementType {
    /**
     * Null until set; the setter stores any value, null included, without checking it.
     */
    private IfcBeamTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcBeamTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcBeamTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }
}
