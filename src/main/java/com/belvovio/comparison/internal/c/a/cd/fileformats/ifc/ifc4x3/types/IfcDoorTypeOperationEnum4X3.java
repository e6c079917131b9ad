package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration that defines the available opening styles for a specific door.
 **/
public enum IfcDoorTypeOperationEnum4X3 {
    /**
     * These constants carry no per-value docs. Declaration order fixes ordinal(), so add new ones
     * before USERDEFINED and NOTDEFINED, which stay last as in the other enums.
     */
    DOUBLE_DOOR_DOUBLE_SWING, DOUBLE_DOOR_FOLDING, DOUBLE_DOOR_LIFTING_VERTICAL, DOUBLE_DOOR_SINGLE_SWING,
    DOUBLE_DOOR_SINGLE_SWING_OPPOSITE_LEFT, DOUBLE_DOOR_SINGLE_SWING_OPPOSITE_RIGHT, DOUBLE_DOOR_SLIDING,
    DOUBLE_SWING_LEFT, DOUBLE_SWING_RIGHT, FOLDING_TO_LEFT, FOLDING_TO_RIGHT, LIFTING_HORIZONTAL,
    LIFTING_VERTICAL_LEFT, LIFTING_VERTICAL_RIGHT, REVOLVING, REVOLVING_VERTICAL, ROLLINGUP, SINGLE_SWING_LEFT,
    SINGLE_SWING_RIGHT, SLIDING_TO_LEFT, SLIDING_TO_RIGHT,
    SWING_FIXED_LEFT,
    SWING_FIXED_RIGHT,
    /**
     * Explicitly user defined door operation.
     **/
    USERDEFINED,
    /**
     * The operation value is not yet defined.
     **/
    NOTDEFINED
}
