/*
 * Lists six constants, with NOTDEFINED last at ordinal 5 and no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWindowPanelPositionEnum4 {
    LEFT,
    MIDDLE,
    RIGHT,
    BOTTOM,
    TOP,
    NOTDEFINED;

}
