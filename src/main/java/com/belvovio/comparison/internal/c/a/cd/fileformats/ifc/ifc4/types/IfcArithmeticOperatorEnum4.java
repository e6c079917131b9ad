/*
 * Lists the four arithmetic operators, with no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcArithmeticOperatorEnum4
{
    ADD,
    DIVIDE,
    MULTIPLY,
    SUBTRACT
}
