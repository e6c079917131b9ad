package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRampFlightTypeEnum4X3
 Predefined types of a ramp flight.
 */
public enum IfcRampFlightTypeEnum4X3 {
    /**
     * SPIRAL and STRAIGHT come before the fallbacks, so ordinal 0 is SPIRAL.
     */
    SPIRAL,
    STRAIGHT,
    USERDEFINED,
    NOTDEFINED
}
