/*
 * Gives the switching device type one predefined-type enum, kept in a single field with a final
 * getter and setter at attribute orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSwitchingDeviceTypeEnum;

public class IfcSwitchingDeviceType extends IfcFlowControllerType {
    /**
     * Starts as null; each setter call replaces the earlier value, with no check on what is
     * passed.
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
