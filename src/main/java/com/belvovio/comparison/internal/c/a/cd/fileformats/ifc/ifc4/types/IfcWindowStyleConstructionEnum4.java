/*
 * Lists eight constants with no USERDEFINED; OTHER_CONSTRUCTION and NOTDEFINED sit at ordinals 6
 * and 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWindowStyleConstructionEnum4 {
    ALUMINIUM,
    HIGH_GRADE_STEEL,
    STEEL,
    WOOD,
    ALUMINIUM_WOOD,
    PLASTIC,
    OTHER_CONSTRUCTION,
    NOTDEFINED;

}
