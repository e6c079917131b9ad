/*
 * Ten constants, with USERDEFINED and NOTDEFINED last; ordinal() follows declaration order, so
 * CEILING is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCoveringTypeEnum2X3 {
    CEILING,
    FLOORING,
    CLADDING,
    ROOFING,
    INSULATION,
    MEMBRANE,
    SLEEVING,
    WRAPPING,
    USERDEFINED,
    NOTDEFINED
}
