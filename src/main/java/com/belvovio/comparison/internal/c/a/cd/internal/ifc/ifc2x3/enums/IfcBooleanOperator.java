package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * The enumeration IfcBooleanOperator gives a set of constants for the different boolean operators that might be used.
 * • UNION - Represents a boolean union.
 * • INTERSECTION - Represents a boolean intersection.
 * • DIFFERENCE - Represents a boolean difference.
 */
public enum IfcBooleanOperator
{
    /**
     * Has no fallback value. DIFFERENCE depends on operand order, while the other two do not.
     */
    UNION,
    INTERSECTION,
    DIFFERENCE
}
