/*
 * Records the predefined kind of an electric flow storage device occurrence in one
 * IfcElectricFlowStorageDeviceTypeEnum field. A getter and a setter expose the field, and
 * @ExposedName gives each one its own method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricFlowStorageDeviceTypeEnum;

public class IfcElectricFlowStorageDevice extends IfcFlowStorageDevice {

    /**
     * Null until assigned, so a caller of getPredefinedType must allow for null.
     */
    private IfcElectricFlowStorageDeviceTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricFlowStorageDeviceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricFlowStorageDeviceTypeEnum value) {
        predefinedType = value;
    }
}
