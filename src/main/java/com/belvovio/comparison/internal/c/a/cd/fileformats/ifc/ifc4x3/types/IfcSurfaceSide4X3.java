/*
 * Three constants, BOTH first; declaration order fixes ordinal() and values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSurfaceSide4X3 {
    BOTH, NEGATIVE, POSITIVE
}
