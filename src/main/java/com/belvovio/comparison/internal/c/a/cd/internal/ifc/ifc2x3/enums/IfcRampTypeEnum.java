/*
 * Ramp layouts built from straight, quarter-turn, half-turn or spiral runs, six in all, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcRampTypeEnum {
    STRAIGHT_RUN_RAMP,
    TWO_STRAIGHT_RUN_RAMP,
    QUARTER_TURN_RAMP,
    TWO_QUARTER_TURN_RAMP,
    HALF_TURN_RAMP,
    SPIRAL_RAMP,
    USERDEFINED,
    NOTDEFINED,
}
