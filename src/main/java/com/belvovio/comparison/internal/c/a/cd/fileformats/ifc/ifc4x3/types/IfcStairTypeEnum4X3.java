/*
 * Seventeen constants whose declaration order fixes ordinal() and values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStairTypeEnum4X3 {
    CURVED_RUN_STAIR,
    DOUBLE_RETURN_STAIR,
    HALF_TURN_STAIR,
    HALF_WINDING_STAIR,
    LADDER,
    QUARTER_TURN_STAIR,
    QUARTER_WINDING_STAIR,
    SPIRAL_STAIR,
    STRAIGHT_RUN_STAIR,
    THREE_QUARTER_TURN_STAIR,
    THREE_QUARTER_WINDING_STAIR,
    TWO_CURVED_RUN_STAIR,
    TWO_QUARTER_TURN_STAIR,
    TWO_QUARTER_WINDING_STAIR,
    TWO_STRAIGHT_RUN_STAIR,
    /**
     * USERDEFINED and NOTDEFINED follow the fifteen named stair kinds, so inserting a new kind
     * above them shifts their ordinals.
     */
    USERDEFINED,
    NOTDEFINED
}
