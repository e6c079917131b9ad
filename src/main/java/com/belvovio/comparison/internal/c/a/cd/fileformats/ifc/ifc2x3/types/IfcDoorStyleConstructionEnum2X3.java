/*
 * Seven construction kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each
 * ordinal() value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDoorStyleConstructionEnum2X3 {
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
