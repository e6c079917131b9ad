/*
 * Extends the flow controller with one predefined-type enum for switching devices, stored in a
 * single field and reached through a final getter and setter with attribute orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSwitchingDeviceTypeEnum;

public class IfcSwitchingDevice extends IfcFlowController {
    /**
     * Stays null until setPredefinedType is called; the getter returns whatever was last stored,
     * including null.
     */
    private IfcSwitchingDeviceTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPredefinedType")
    public final IfcSwitchingDeviceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcSwitchingDeviceTypeEnum value) {
        this.predefinedType = value;
    }
}
