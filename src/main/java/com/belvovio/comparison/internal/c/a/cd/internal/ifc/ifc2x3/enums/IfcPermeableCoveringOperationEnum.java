/*
 * Permeable covering operations GRILL, LOUVER and SCREEN, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPermeableCoveringOperationEnum {
    GRILL,
    LOUVER,
    SCREEN,
    USERDEFINED,
    NOTDEFINED,
}
