/*
 * Lists ten sanitary terminal kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcSanitaryTerminalTypeEnum2X3
{
    BATH,
    BIDET,
    CISTERN,
    SHOWER,
    SINK,
    SANITARYFOUNTAIN,
    TOILETPAN,
    URINAL,
    WASHHANDBASIN,
    WCSEAT,
    USERDEFINED,
    NOTDEFINED
}
