/*
 * Two-constant enum telling PLAIN from TEXTURED bar surfaces.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcReinforcingBarSurfaceEnum2X3
{
    PLAIN,
    TEXTURED
}
