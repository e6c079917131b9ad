/*
 * Adds a predefined solar device type to an energy conversion device. The single field is read and
 * written directly by a getter at @Order 0 and a setter at @Order 1, with no check on the enum
 * value passed in, so it reads null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSolarDeviceTypeEnum;

public class IfcSolarDevice extends IfcEnergyConversionDevice {
    private IfcSolarDeviceTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSolarDeviceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSolarDeviceTypeEnum value) {
        predefinedType = value;
    }
}
