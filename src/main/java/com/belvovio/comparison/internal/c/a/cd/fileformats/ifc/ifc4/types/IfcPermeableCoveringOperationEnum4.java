/*
 * Lists the operations GRILL, LOUVER and SCREEN, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPermeableCoveringOperationEnum4 {
    GRILL,
    LOUVER,
    SCREEN,
    USERDEFINED,
    NOTDEFINED
}
