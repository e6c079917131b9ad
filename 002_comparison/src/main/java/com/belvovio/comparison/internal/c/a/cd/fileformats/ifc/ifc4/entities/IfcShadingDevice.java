/*
 * Extends IfcBuildingElement with a shading-device predefined-type code. The code is read and
 * written through one annotated getter/setter pair whose @Accessor strings match the method names.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcShadingDeviceTypeEnum;

public class IfcShadingDevice extends IfcBuildingElement {
    /**
     * Null until setPredefinedType is called, and the value is stored without any check.
     */
    private IfcShadingDeviceTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcShadingDeviceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcShadingDeviceTypeEnum value) {
        predefinedType = value;
    }
}
