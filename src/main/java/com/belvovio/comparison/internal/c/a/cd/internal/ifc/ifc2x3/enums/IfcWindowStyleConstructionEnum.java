/*
 * Seven construction materials plus NOTDEFINED; OTHER_CONSTRUCTION serves instead of USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcWindowStyleConstructionEnum {
    ALUMINIUM,
    HIGH_GRADE_STEEL,
    STEEL,
    WOOD,
    ALUMINIUM_WOOD,
    PLASTIC,
    OTHER_CONSTRUCTION,
    NOTDEFINED
}
