package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration which defines the location of a single panel within the door assembly.
 **/
public enum IfcDoorPanelPositionEnum4X3 {
    /**
     * The door panel is in the left position.
     **/
    LEFT, /**
     * The door is a middle panel in a series of multiple panel doors.
     **/
    MIDDLE, /**
     * The door panel is in the right position.
     **/
    RIGHT, /**
     * The door panel position is not yet defined.
     **/
    NOTDEFINED
}
