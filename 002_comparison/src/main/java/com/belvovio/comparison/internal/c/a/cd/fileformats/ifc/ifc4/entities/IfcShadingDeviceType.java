/*
 * Adds a shading-device predefined-type code to IfcBuildingElementType, the same base that
 * IfcRoofType extends, using the same getter/setter layout.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcShadingDeviceTypeEnum;

public class IfcShadingDeviceType extends IfcBuildingElementType {
    /**
     * Uses the same enum as IfcShadingDevice's field. The two fields are independent, and each
     * defaults to null.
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
