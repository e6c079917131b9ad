/*
 * Five constants; USERDEFINED has ordinal 3 and NOTDEFINED has ordinal 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAirTerminalBoxTypeEnum2X3
{
    CONSTANTFLOW,
    VARIABLEFLOWPRESSUREDEPENDANT,
    VARIABLEFLOWPRESSUREINDEPENDANT,
    USERDEFINED,
    NOTDEFINED
}
