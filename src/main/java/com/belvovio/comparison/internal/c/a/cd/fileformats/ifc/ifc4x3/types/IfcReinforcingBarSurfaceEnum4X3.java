package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReinforcingBarSurfaceEnum
 *
 * Surface of a reinforcing bar.
 */
public enum IfcReinforcingBarSurfaceEnum4X3 {
    /**
     * The reinforcement bar is a plain bar.
     */
    PLAIN,
    /**
     * The reinforcement bar is a textured bar.
     */
    TEXTURED,
}
