package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProjectedOrTrueLengthEnum4X3
 Whether a length is the projected or the true length.
 */
public enum IfcProjectedOrTrueLengthEnum4X3 {
    /**
     * There are exactly two values and no NOTDEFINED. Ordinal 0 is PROJECTED_LENGTH.
     */
    PROJECTED_LENGTH,
    TRUE_LENGTH
}
