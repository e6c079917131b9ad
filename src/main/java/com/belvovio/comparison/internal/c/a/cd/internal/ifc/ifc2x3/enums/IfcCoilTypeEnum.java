/*
 * Enumerates six coil constants, two cooling and four heating, ending with USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCoilTypeEnum
{
    DXCOOLINGCOIL,
    WATERCOOLINGCOIL,
    STEAMHEATINGCOIL,
    WATERHEATINGCOIL,
    ELECTRICHEATINGCOIL,
    GASHEATINGCOIL,
    USERDEFINED,
    NOTDEFINED
}
