/*
 * Attaches a sanitary-terminal predefined-type code to an IfcFlowTerminal through one
 * getter/setter pair. The pair is annotated with @Order, @Property and @Accessor so that
 * reflection-based code can locate it by name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSanitaryTerminalTypeEnum;

public class IfcSanitaryTerminal extends IfcFlowTerminal {
    /**
     * Shares its enum type with IfcSanitaryTerminalType, yet the two classes keep separate fields
     * with no link between them.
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
