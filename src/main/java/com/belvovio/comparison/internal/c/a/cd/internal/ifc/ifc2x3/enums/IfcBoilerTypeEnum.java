/*
 * Holds WATER and STEAM constants, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcBoilerTypeEnum
{
    WATER,
    STEAM,
    USERDEFINED,
    NOTDEFINED
}
