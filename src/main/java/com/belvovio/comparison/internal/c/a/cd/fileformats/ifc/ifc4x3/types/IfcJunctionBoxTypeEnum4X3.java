/*
 * DATA and POWER box kinds, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcJunctionBoxTypeEnum4X3
{
    DATA,
    POWER,
    USERDEFINED,
    NOTDEFINED
}
