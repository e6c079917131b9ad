package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFireSuppressionTerminalTypeEnum;

/// <summary>
/// An IfcFireSuppressionTerminal is a flow terminal of a fire suppression system.
/// </summary>
public class IfcFireSuppressionTerminal extends IfcFlowTerminal {
    /**
     * Null until the setter runs. The getter returns it unchanged, so code reading it must handle
     * the unset case.
     */
    private IfcFireSuppressionTerminalTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the fire suppression terminal.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFireSuppressionTerminalTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the fire suppression terminal.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFireSuppressionTerminalTypeEnum value) {
        // Stored without validation. Indices 0 and 1 pair this setter with its getter.
        this.predefinedType = value;
    }
}
