/*
 * Two-constant enum choosing between a CURVE and an AREA profile.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcProfileTypeEnum2X3
{
    CURVE,
    AREA
}
