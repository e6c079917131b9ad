/*
 * Stores the predefined type of an evaporative cooler as one enum value, added to what
 * IfcEnergyConversionDevice already holds. A getter and a setter read and write that single field,
 * and AttributeOrder numbers them 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEvaporativeCoolerTypeEnum;

public class IfcEvaporativeCooler extends IfcEnergyConversionDevice {
    /**
     * Null until setPredefinedType is called. Any enum value or null is stored unchecked.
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
