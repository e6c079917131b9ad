/*
 * Five panel positions plus NOTDEFINED, with no USERDEFINED constant here.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcWindowPanelPositionEnum {
    LEFT,
    MIDDLE,
    RIGHT,
    BOTTOM,
    TOP,
    NOTDEFINED
}
