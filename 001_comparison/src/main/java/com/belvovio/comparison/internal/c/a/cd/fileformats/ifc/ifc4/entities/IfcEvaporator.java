/*
 * Extends IfcEnergyConversionDevice with one IfcEvaporatorTypeEnum field. A getter and a setter,
 * numbered 0 and 1 by AttributeOrder, read and write it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEvaporatorTypeEnum;

public class IfcEvaporator extends IfcEnergyConversionDevice {
    /**
     * Null until set; the setter accepts any value, including null, without checks.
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
