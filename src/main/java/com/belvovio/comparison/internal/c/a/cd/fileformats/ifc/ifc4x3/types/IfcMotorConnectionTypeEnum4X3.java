/*
 * Lists 5 connection kinds, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMotorConnectionTypeEnum4X3 {
    BELTDRIVE,
    COUPLING,
    DIRECTDRIVE,
    USERDEFINED,
    NOTDEFINED
}
