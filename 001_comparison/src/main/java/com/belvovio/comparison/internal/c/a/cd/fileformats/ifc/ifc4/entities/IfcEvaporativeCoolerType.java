/*
 * Adds a predefined-type enum field to the type-level data inherited from
 * IfcEnergyConversionDeviceType. It is read and written by one getter and setter pair, which
 * AttributeOrder numbers 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEvaporativeCoolerTypeEnum;

public class IfcEvaporativeCoolerType extends IfcEnergyConversionDeviceType {
    /**
     * Starts as null and is replaced only by setPredefinedType, which stores the argument as
     * given.
     */
    private IfcEvaporativeCoolerTypeEnum predefinedType;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcEvaporativeCoolerTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcEvaporativeCoolerTypeEnum value) {
        predefinedType = value;
    }
}
