package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColumnTypeEnum;

/**
 * A column element that stores only its predefined type. The value stays null until the setter is
 * called.
 */
public class IfcColumn extends IfcBuildingElement {
    /**
     * The type of the column element from which the type required may be set
     */
    private IfcColumnTypeEnum predefinedType;
    
    /**
     * The type of the column element from which the type required may be set
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcColumnTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * The type of the column element from which the type required may be set
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcColumnTypeEnum predefinedType) {
        // Stores the value unchecked; null clears it.
        this.predefinedType = predefinedType;
    }

}
