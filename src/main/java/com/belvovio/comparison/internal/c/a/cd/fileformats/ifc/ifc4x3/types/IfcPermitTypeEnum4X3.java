/*
 * Lists 5 constants: three named permit kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcPermitTypeEnum4X3 {
    ACCESS,
    BUILDING,
    WORK,
    USERDEFINED,
    NOTDEFINED
}
