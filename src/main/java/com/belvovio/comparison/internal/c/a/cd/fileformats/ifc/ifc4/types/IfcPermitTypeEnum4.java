/*
 * Lists the permit kinds ACCESS, BUILDING and WORK, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPermitTypeEnum4 {
    ACCESS,
    BUILDING,
    WORK,
    USERDEFINED,
    NOTDEFINED
}
