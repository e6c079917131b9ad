/*
 * Fixed set of load grouping levels, from load group to load combination, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLoadGroupTypeEnum {
    LOAD_GROUP,
    LOAD_CASE,
    LOAD_COMBINATION_GROUP,
    LOAD_COMBINATION,
    USERDEFINED,
    NOTDEFINED
}
