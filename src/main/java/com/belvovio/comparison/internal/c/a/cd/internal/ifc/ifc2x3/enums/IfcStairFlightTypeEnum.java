/*
 * Stair flight shapes, STRAIGHT through FREEFORM, followed by USERDEFINED and NOTDEFINED
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcStairFlightTypeEnum {
    STRAIGHT,
    WINDER,
    SPIRAL,
    CURVED,
    FREEFORM,
    USERDEFINED,
    NOTDEFINED,
}
