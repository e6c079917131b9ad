/*
 * Mirrors IfcHumidifier at the type level, adding the same humidifier enumeration to an energy
 * conversion device type. It is kept as given by a setter and returned by a getter at orders 0 and
 * 1, and null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcHumidifierTypeEnum;

public class IfcHumidifierType extends IfcEnergyConversionDeviceType {
    private IfcHumidifierTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcHumidifierTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcHumidifierTypeEnum value) {
        this.predefinedType = value;
    }
}
