/*
 * Adds a predefined-type enum to IfcFlowTerminal. The value is kept in one field, read by the
 * final getter at order 0 and replaced by the final setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcLampTypeEnum;

/**
 * IFC4 entity IfcLamp.
 */
public class IfcLamp extends IfcFlowTerminal {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getPredefinedType")
    public final IfcLampTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @ExposedName("setPredefinedType")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setPredefinedType(IfcLampTypeEnum value) {
        predefinedType = value;
    }

    /**
     * Null on a new instance; the setter overwrites it without any check.
     */
    private IfcLampTypeEnum predefinedType;
}
