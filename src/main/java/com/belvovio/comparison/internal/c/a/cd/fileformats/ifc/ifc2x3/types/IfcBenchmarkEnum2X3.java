/*
 * Six constants, with no USERDEFINED or NOTDEFINED entry.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcBenchmarkEnum2X3
{
    GREATERTHAN,
    GREATERTHANOREQUALTO,
    LESSTHAN,
    LESSTHANOREQUALTO,
    EQUALTO,
    NOTEQUALTO
}
