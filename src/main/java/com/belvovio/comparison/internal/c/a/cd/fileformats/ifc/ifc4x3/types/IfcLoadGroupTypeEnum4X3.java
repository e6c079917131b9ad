/*
 * Three load grouping levels, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLoadGroupTypeEnum4X3
{
    LOAD_CASE,
    LOAD_COMBINATION,
    LOAD_GROUP,
    USERDEFINED,
    NOTDEFINED
}
