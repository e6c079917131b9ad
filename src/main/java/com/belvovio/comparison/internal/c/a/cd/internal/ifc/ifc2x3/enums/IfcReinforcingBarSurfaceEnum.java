/*
 * Two bar surface kinds, PLAIN and TEXTURED, without any undefined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcReinforcingBarSurfaceEnum {
    PLAIN,
    TEXTURED,
}
