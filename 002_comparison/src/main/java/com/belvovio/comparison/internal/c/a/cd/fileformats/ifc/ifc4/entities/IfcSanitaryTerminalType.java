/*
 * Stores the predefined-type code for a sanitary terminal type on top of IfcFlowTerminalType. It
 * uses the same getter/setter pattern and @Order values 0 and 1 as IfcSanitaryTerminal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSanitaryTerminalTypeEnum;

public class IfcSanitaryTerminalType extends IfcFlowTerminalType {
    /**
     * Null until setPredefinedType is called, and the setter takes null or any enum constant
     * without checking.
     */
    private IfcSanitaryTerminalTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSanitaryTerminalTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSanitaryTerminalTypeEnum value) {
        predefinedType = value;
    }
}
