/*
 * Adds a predefined-type enum to IfcFlowFitting. The value is stored in one field, returned by the
 * final getter at order 0 and replaced by the final setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcJunctionBoxTypeEnum;

/**
 * IFC4 entity IfcJunctionBox.
 */
public class IfcJunctionBox extends IfcFlowFitting {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getPredefinedType")
    public final IfcJunctionBoxTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @ExposedName("setPredefinedType")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setPredefinedType(IfcJunctionBoxTypeEnum value) {
        predefinedType = value;
    }

    /**
     * Starts as null; the setter replaces the value as given, null included, without validation.
     */
    private IfcJunctionBoxTypeEnum predefinedType;
}
