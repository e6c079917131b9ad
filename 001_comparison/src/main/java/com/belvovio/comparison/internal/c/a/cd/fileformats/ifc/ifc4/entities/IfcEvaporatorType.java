/*
 * Adds an evaporator predefined-type enum to the data inherited from
 * IfcEnergyConversionDeviceType. It is exposed through a getter and setter that AttributeOrder
 * numbers 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEvaporatorTypeEnum;

public class IfcEvaporatorType extends IfcEnergyConversionDeviceType {
    /**
     * Stays null until setPredefinedType stores a value; no validation is applied.
     */
    private IfcEvaporatorTypeEnum predefinedType;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcEvaporatorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcEvaporatorTypeEnum value) {
        predefinedType = value;
    }
}
