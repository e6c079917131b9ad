/*
 * Lists ten comparison benchmarks, some of them negated forms, with no USERDEFINED or NOTDEFINED
 * constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBenchmarkEnum4
{
    GREATERTHAN,
    GREATERTHANOREQUALTO,
    LESSTHAN,
    LESSTHANOREQUALTO,
    EQUALTO,
    NOTEQUALTO,
    INCLUDES,
    NOTINCLUDES,
    INCLUDEDIN,
    NOTINCLUDEDIN;
}
