/*
 * Records which predefined kind of chiller a device is, as an IfcChillerTypeEnum value kept next
 * to the state inherited from IfcEnergyConversionDevice.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcChillerTypeEnum;

public class IfcChiller extends IfcEnergyConversionDevice {
    /**
     * Defaults to null. IfcChillerType keeps its own separate field of the same enum, so setting
     * one does not change the other.
     */
    private IfcChillerTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcChillerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcChillerTypeEnum value) {
        this.predefinedType = value;
    }
}
