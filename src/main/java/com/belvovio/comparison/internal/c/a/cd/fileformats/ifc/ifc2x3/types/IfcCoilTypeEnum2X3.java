/*
 * Eight constants, with USERDEFINED and NOTDEFINED last; ordinal() follows declaration order, so
 * DXCOOLINGCOIL is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCoilTypeEnum2X3 {
    DXCOOLINGCOIL,
    WATERCOOLINGCOIL,
    STEAMHEATINGCOIL,
    WATERHEATINGCOIL,
    ELECTRICHEATINGCOIL,
    GASHEATINGCOIL,
    USERDEFINED,
    NOTDEFINED
}
