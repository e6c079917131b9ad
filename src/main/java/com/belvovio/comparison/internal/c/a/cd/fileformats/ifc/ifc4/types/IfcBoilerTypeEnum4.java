/*
 * Lists the boiler types WATER and STEAM, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBoilerTypeEnum4
{
    WATER,
    STEAM,
    USERDEFINED,
    NOTDEFINED
}
