/*
 * Lists 5 constants: three named operations, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcPermeableCoveringOperationEnum4X3 {
    GRILL,
    LOUVER,
    SCREEN,
    USERDEFINED,
    NOTDEFINED
}
