/*
 * Two surface kinds only, with no USERDEFINED or NOTDEFINED fallback.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcReinforcingBarSurfaceEnum4 {
    PLAIN,
    TEXTURED
}
