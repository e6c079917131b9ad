/*
 * Two rib plate directions, DIRECTION_X and DIRECTION_Y, with no undefined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcRibPlateDirectionEnum {
    DIRECTION_X,
    DIRECTION_Y,
}
