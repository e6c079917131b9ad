package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColumnTypeEnum;

/**
 * Type object for columns. It keeps its own predefined type, independent of the value held by each
 * IfcColumn occurrence.
 */
public class IfcColumnType extends IfcBuildingElementType {
    /**
     * Identifies the predefined types of a column element from which the type required may be set.
     */
    private IfcColumnTypeEnum predefinedType;
    
    /**
     * Identifies the predefined types of a column element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcColumnTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types of a column element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcColumnTypeEnum predefinedType) {
        // No validation is done here, and null is stored as given.
        this.predefinedType = predefinedType;
    }

}
