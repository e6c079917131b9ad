/*
 * Slab kinds FLOOR, ROOF, LANDING and BASESLAB, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSlabTypeEnum {
    FLOOR,
    ROOF,
    LANDING,
    BASESLAB,
    USERDEFINED,
    NOTDEFINED,
}
