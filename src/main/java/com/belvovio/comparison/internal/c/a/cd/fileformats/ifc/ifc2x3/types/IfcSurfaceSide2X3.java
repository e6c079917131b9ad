/*
 * The three surface side choices, POSITIVE, NEGATIVE and BOTH, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSurfaceSide
 */
public enum IfcSurfaceSide2X3 {

    POSITIVE,
    NEGATIVE,
    BOTH
}
