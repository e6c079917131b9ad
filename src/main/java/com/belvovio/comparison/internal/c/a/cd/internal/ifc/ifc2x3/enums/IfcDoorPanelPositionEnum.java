/*
 * Fixed set of door panel positions: LEFT, MIDDLE, RIGHT, or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDoorPanelPositionEnum {
    LEFT,
    MIDDLE,
    RIGHT,
    NOTDEFINED
}
