package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * The list of supported operators to compare two expressions of type;
 * IfcMeasureValue (numerical value)
 * IfcBoolean
 * IfcLogical (and any value of a string data type)
 * Selected relational operator is between the first (left) operand to the second (right) operand.
 */
public enum IfcBenchmarkEnum
{
    /**
     * The left operand comes first: with left 5 and right 3, GREATERTHAN holds and
     * LESSTHANOREQUALTO does not.
     */
    GREATERTHAN,

    GREATERTHANOREQUALTO,

    LESSTHAN,

    LESSTHANOREQUALTO,

    EQUALTO,

    NOTEQUALTO
}
