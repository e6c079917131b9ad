/*
 * Two-constant enum choosing between the X and Y direction.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcRibPlateDirectionEnum2X3
{
    DIRECTION_X,
    DIRECTION_Y
}
