/*
 * Enumerates LEFT, MIDDLE and RIGHT plus NOTDEFINED, with no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDoorPanelPositionEnum4
{
    LEFT,
    MIDDLE,
    RIGHT,
    NOTDEFINED;
}
