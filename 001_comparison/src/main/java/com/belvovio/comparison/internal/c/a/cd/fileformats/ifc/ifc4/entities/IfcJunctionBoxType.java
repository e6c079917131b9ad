/*
 * Extends IfcFlowFittingType with a single predefined-type enum. A final getter and setter, at
 * order values 0 and 1, read and overwrite the one private field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcJunctionBoxTypeEnum;

/**
 * IFC4 entity IfcJunctionBoxType.
 */
public class IfcJunctionBoxType extends IfcFlowFittingType {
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
     * Null on a new object until setPredefinedType stores a value, and nothing here stops null
     * from being set later.
     */
    private IfcJunctionBoxTypeEnum predefinedType;
}
