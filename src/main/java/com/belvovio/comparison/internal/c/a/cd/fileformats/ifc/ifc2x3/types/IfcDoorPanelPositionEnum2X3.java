/*
 * Three positions precede NOTDEFINED; declaration order fixes each ordinal() and values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDoorPanelPositionEnum2X3 {
    LEFT,
    MIDDLE,
    RIGHT,
    NOTDEFINED
}
