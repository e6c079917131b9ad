/*
 * Four constants with no USERDEFINED or NOTDEFINED entry.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcArithmeticOperatorEnum2X3
{
    ADD,
    DIVIDE,
    MULTIPLY,
    SUBTRACT
}
