/*
 * Enumerates three air terminal box flow kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAirTerminalBoxTypeEnum4X3 {
    CONSTANTFLOW,
    VARIABLEFLOWPRESSUREDEPENDANT,
    VARIABLEFLOWPRESSUREINDEPENDANT,
    USERDEFINED,
    NOTDEFINED;
}
