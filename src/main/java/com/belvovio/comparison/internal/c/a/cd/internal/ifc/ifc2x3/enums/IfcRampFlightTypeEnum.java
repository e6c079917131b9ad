/*
 * Ramp flight shapes STRAIGHT and SPIRAL, followed by USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcRampFlightTypeEnum {
    STRAIGHT,
    SPIRAL,
    USERDEFINED,
    NOTDEFINED,
}
