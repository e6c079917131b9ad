/*
 * Holds a single predefined-type enum value for a type object that extends IfcFlowTerminalType.
 * The value is read and written through a getter and setter that carry order, attribute and
 * exposed-name annotations.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSanitaryTerminalTypeEnum;

public class IfcSanitaryTerminalType extends IfcFlowTerminalType
{
    /**
     * Stays null until setPredefinedType is called; the setter stores whatever reference it
     * receives, null included, without any check.
     */
    private IfcSanitaryTerminalTypeEnum privatePredefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcSanitaryTerminalTypeEnum getPredefinedType()
    {
        return this.privatePredefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcSanitaryTerminalTypeEnum value)
    {
        this.privatePredefinedType = value;
    }
}
