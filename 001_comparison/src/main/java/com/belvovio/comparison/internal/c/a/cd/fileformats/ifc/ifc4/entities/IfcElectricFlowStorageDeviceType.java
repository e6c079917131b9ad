/*
 * Stores the predefined kind for an electric flow storage device type object in one enum field
 * behind a getter and a setter. Both methods are marked final, so a subclass cannot change how the
 * field is read or written.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricFlowStorageDeviceTypeEnum;

public class IfcElectricFlowStorageDeviceType extends IfcFlowStorageDeviceType {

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
        // Accepts the value as passed, with no null check and no range check.
        predefinedType = value;
    }
}
