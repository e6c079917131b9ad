/*
 * Sanitary terminal kinds, from bath to WC seat, with USERDEFINED and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSanitaryTerminalTypeEnum4 {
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
