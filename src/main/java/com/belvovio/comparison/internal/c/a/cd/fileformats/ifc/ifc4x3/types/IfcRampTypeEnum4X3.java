/*
 * Lists ramp types by flight layout, then USERDEFINED and NOTDEFINED, and values() returns them in
 * this order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRampTypeEnum4X3
 Predefined types of a ramp.
 */
public enum IfcRampTypeEnum4X3 {
    HALF_TURN_RAMP,
    QUARTER_TURN_RAMP,
    SPIRAL_RAMP,
    STRAIGHT_RUN_RAMP,
    TWO_QUARTER_TURN_RAMP,
    TWO_STRAIGHT_RUN_RAMP,
    USERDEFINED,
    NOTDEFINED
}
