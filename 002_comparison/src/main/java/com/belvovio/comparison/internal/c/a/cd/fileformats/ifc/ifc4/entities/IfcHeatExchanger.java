/*
 * Gives an energy conversion device one extra attribute, a heat exchanger type enumeration, stored
 * and returned unchanged through a getter and setter at orders 0 and 1. It is null until set, and
 * nothing here checks the value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcHeatExchangerTypeEnum;

public class IfcHeatExchanger extends IfcEnergyConversionDevice {
    private IfcHeatExchangerTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcHeatExchangerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcHeatExchangerTypeEnum value) {
        this.predefinedType = value;
    }
}
