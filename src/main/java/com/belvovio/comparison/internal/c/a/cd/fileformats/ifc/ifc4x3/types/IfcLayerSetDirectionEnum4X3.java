/*
 * Three axis constants, AXIS1 to AXIS3, with ordinals 0, 1 and 2 in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLayerSetDirectionEnum4X3
{
    AXIS1,
    AXIS2,
    AXIS3
}
