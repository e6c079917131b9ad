package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * The list of supported operators to combine two numerical expressions.
 */
public enum IfcArithmeticOperatorEnum
{
    /**
     * Has no fallback value; every constant is a concrete operator.
     */
    ADD,

    DIVIDE,

    MULTIPLY,

    SUBTRACT
}
