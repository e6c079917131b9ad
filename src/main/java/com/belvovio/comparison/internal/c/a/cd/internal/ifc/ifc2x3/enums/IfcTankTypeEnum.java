/*
 * Tank kinds PREFORMED, SECTIONAL, EXPANSION and PRESSUREVESSEL, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTankTypeEnum {
    PREFORMED,
    SECTIONAL,
    EXPANSION,
    PRESSUREVESSEL,
    USERDEFINED,
    NOTDEFINED,
}
