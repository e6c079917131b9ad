/*
 * Motor connection kinds: belt drive, coupling and direct drive, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcMotorConnectionTypeEnum {
    BELTDRIVE,
    COUPLING,
    DIRECTDRIVE,
    USERDEFINED,
    NOTDEFINED,
}
