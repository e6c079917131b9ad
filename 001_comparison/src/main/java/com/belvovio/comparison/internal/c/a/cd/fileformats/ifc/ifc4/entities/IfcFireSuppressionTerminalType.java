package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFireSuppressionTerminalTypeEnum;

/// <summary>
/// The IfcFireSuppressionTerminalType defines a particular type of fire suppression terminal.
/// </summary>
public class IfcFireSuppressionTerminalType extends IfcFlowTerminalType {
    /**
     * Shares its enum type with IfcFireSuppressionTerminal, so an occurrence and its type can hold
     * the same value directly.
     */
    private IfcFireSuppressionTerminalTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the fire suppression terminal type.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFireSuppressionTerminalTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the fire suppression terminal type.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFireSuppressionTerminalTypeEnum value) {
        // No check ties this value to any occurrence; each class keeps its own field.
        this.predefinedType = value;
    }
}
