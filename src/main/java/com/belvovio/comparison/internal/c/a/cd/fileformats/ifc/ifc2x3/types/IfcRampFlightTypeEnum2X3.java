/*
 * Lists ramp flight shapes, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcRampFlightTypeEnum2X3
{
    STRAIGHT,
    SPIRAL,
    USERDEFINED,
    NOTDEFINED
}
