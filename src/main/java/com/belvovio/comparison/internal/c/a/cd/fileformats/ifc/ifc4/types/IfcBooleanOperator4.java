/*
 * Lists the three boolean set operations, with no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBooleanOperator4 {
    UNION,
    INTERSECTION,
    DIFFERENCE
}
