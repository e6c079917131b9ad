/*
 * Three-value set naming the axis a layer set runs along: AXIS1, AXIS2 or AXIS3.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLayerSetDirectionEnum {
    AXIS1,
    AXIS2,
    AXIS3
}
