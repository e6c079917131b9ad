/*
 * Fixed set of door construction materials, with underscores joining combined materials such as
 * ALUMINIUM_WOOD, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDoorStyleConstructionEnum {
    ALUMINIUM,
    HIGH_GRADE_STEEL,
    STEEL,
    WOOD,
    ALUMINIUM_WOOD,
    ALUMINIUM_PLASTIC,
    PLASTIC,
    USERDEFINED,
    NOTDEFINED
}
