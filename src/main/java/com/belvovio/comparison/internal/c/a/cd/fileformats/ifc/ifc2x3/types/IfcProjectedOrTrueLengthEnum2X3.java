/*
 * Two-constant enum choosing between projected and true length.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcProjectedOrTrueLengthEnum2X3
{
    PROJECTED_LENGTH,
    TRUE_LENGTH
}
