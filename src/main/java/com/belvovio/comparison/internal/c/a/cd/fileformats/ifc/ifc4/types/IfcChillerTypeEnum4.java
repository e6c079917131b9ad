/*
 * Lists chiller cooling types, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcChillerTypeEnum4
{
    AIRCOOLED,
    WATERCOOLED,
    HEATRECOVERY,
    USERDEFINED,
    NOTDEFINED
}
