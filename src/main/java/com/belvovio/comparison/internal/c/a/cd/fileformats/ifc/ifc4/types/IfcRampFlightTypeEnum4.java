/*
 * Ramp flight shapes, ending with the USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcRampFlightTypeEnum4 {
    STRAIGHT,
    SPIRAL,
    USERDEFINED,
    NOTDEFINED
}
